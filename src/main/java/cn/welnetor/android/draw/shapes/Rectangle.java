/*
 * Draws an axis-aligned outlined rectangle spanned by the touch-down point and the latest touch
 * point. setLastPoint sets both corners to the touch, and updateLastPoint moves the opposite
 * corner. draw strokes the box shifted by the offset, or erases along it when isClean is set.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** 矩形 */
public class Rectangle extends Shape {

    /** 起始点横坐标 */
    float startX = 0;

    /** 起始点纵坐标 */
    float startY = 0;

    /** 结束点横坐标 */
    float endX   = 0;

    /** 结束点纵坐标 */
    float endY   = 0;

    /**
     * Builds a fresh paint on each draw, using CLEAR mode when isClean is set.
     */
    public Paint createPaint(boolean isClean) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if(isClean){
        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    /** 重置偏移量 */
    @Override
    public void resetOffset() {
        super.resetOffset();
        startX = startY = endX = endY = 0;
    }

    /** 设置矩形的初始点 */
    @Override
    public void setLastPoint(float x, float y){
        super.setLastPoint(x, y);
        startX = x;
        startY = y;
        endX = x;
        endY = y;
    }

    /** 画矩形 */
    @Override
    public void draw(Canvas canvas, boolean isClean) {
        // Both corners shift by the offset. With offset 0, start (10,20) and end (40,60) give a 30
        // by 40 box.
        canvas.drawRect(startX + offsetX, startY + offsetY, endX + offsetX, endY + offsetY, createPaint(isClean));
    }

    /** 更新矩形的终点 */
    @Override
    public void updateLastPoint(float x, float y){
        super.updateLastPoint(x, y);
        endX = x;
        endY = y;
    }
}
