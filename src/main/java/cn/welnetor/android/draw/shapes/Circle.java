/*
 * Draws a circle that uses the drag as its diameter. setLastPoint fixes the start, and
 * updateLastPoint moves the end and recomputes the radius. draw centers the circle between the two
 * points, shifted by the offset. When isClean is set, the stroke erases instead of painting.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** 圆形 */
public class Circle extends Shape {

    /** 起始点横坐标 */
    float startX = 0;

    /** 起始点纵坐标 */
    float startY = 0;

    /** 结束点横坐标 */
    float endX   = 0;

    /** 结束点纵坐标 */
    float endY   = 0;

    /** 半径 */
    float radius = 0;

    /**
     * Builds a fresh outlined paint on each draw. isClean switches it to CLEAR mode, so pixels
     * under the stroke become transparent.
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
        startX = startY = endX = endY = radius = 0;
    }

    /** 设置圆的初始点 */
    @Override
    public void setLastPoint(float x, float y) {
        super.setLastPoint(x, y);
        startX = x;
        startY = y;
        endX = x;
        endY = y;
        // Start and end coincide here, so the radius begins at zero.
        radius = 0;
    }

    /** 画出圆形 */
    @Override
    public void draw(Canvas canvas, boolean isClean) {
        // The center is the midpoint of start and end: start (0,0) and end (6,8) give a center of
        // (3,4).
        canvas.drawCircle((startX+ endX)/2 + offsetX, (startY+ endY)/2 + offsetY, radius, createPaint(isClean));        
    }

    /** 更新圆的终点 */
    @Override
    public void updateLastPoint(float x, float y) {
        super.updateLastPoint(x, y);
        endX = x;
        endY = y;
        // The radius is half the start-to-end distance. From (0,0) to (6,8) the distance is 10, so
        // the radius is 5.
        radius = (float) (Math.sqrt((x - startX) *(x - startX) + (y - startY) * (y - startY) )/2);
    }
}
