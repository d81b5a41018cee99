/*
 * Draws a straight line from the touch-down point to the latest touch point. setLastPoint puts
 * both ends at the touch, and updateLastPoint moves only the end. draw strokes between the two
 * ends, shifted by the offset, and erases instead when isClean is set.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** 划线 */
public class Line extends Shape {

    /** 起始点横坐标 */
    float startX = 0;

    /** 起始点纵坐标 */
    float startY = 0;

    /** 结束点横坐标 */
    float endX   = 0;

    /** 结束点纵坐标 */
    float endY   = 0;

    /**
     * Builds a new stroke paint on each draw. Under isClean, CLEAR mode makes the line clear
     * pixels rather than paint color.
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

    /** 设置直线的初始点 */
    @Override
    public void setLastPoint(float x, float y){
        super.setLastPoint(x, y);
        startX = x;
        startY = y;
        endX = x;
        endY = y;
    }

    /** 画出直线 */
    @Override
    public void draw(Canvas canvas, boolean isClean) {
        // Both ends shift by the same offset, so the offset moves the whole line without changing
        // its length.
        canvas.drawLine(startX + offsetX, startY + offsetY,
                endX + offsetX, endY + offsetY, createPaint(isClean));
    }

    /** 更新直线的终点 */
    @Override
    public void updateLastPoint(float x, float y){
        super.updateLastPoint(x, y);
        endX = x;
        endY = y;
    }
}
