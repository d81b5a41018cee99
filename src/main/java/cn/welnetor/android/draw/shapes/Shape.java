/*
 * Base class for the drawing tools, holding stroke width, color, offset and the latest touch
 * point. setLastPoint seeds a stroke and updateLastPoint extends it. Subclasses override both and
 * chain to super, so getLastX and getLastY report the newest touch. draw renders the shape;
 * isClean asks it to erase rather than paint.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Canvas;
import android.graphics.Color;

/** 画笔抽象类 */
public abstract class Shape implements Cloneable {
    /** 线条粗细 */
    int strokeWidth = 1;

    /** 线条颜色 */
    int color = Color.BLACK;

    /** 水平偏移 */
    float offsetX   = 0;

    /** 垂直偏移 */
    float offsetY   = 0;
    
    /** 最后一次触摸点横坐标 */
    float lastX = 0;
    
    /** 最后一次触摸点纵坐标 */
    float lastY = 0;
    
    /** 重置偏移量 */
    public void resetOffset(){
        offsetX = offsetY = 0;
    }
    
    /**初始化起始点 */ 
    public void setLastPoint(float x, float y){        
        this.lastX = x;
        this.lastY = y;
    }
    
    /** 更新计算 */
    public void updateLastPoint(float x, float y){
        this.lastX = x;
        this.lastY = y;
    }
    
    /** 画图 */
    public abstract void draw(Canvas canvas, boolean isClean);
    
    /**
     * Width in pixels. PaintMenu.applyShape passes the density-scaled value.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }
    
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public float getLastX() {
        return lastX;
    }

    public float getLastY() {
        return lastY;
    }
}
