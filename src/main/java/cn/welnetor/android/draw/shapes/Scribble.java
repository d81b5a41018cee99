/*
 * Draws a freehand trace kept in one Path. setLastPoint starts a subpath at the touch.
 * updateLastPoint appends smoothed quadratic segments once the finger has moved far enough. draw
 * strokes the whole path with round joins and caps. resetOffset discards the path, so each
 * applyShape from the menu starts a fresh trace. When isClean is set, the stroke erases.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** 涂鸦 */
public class Scribble extends Shape {

    private static final String TAG = Scribble.class.getName();

    Path path;

    /**
     * Last point added to the path. Both the move threshold and the curve control point are
     * measured from it.
     */
    float prevX = 0;

    float prevY = 0;

    public Scribble() {
        super();
        path = new Path();
    }

    /** 根据不同的画笔 创建对应的 Paint */
    public Paint createPaint(boolean isClean) {
        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setColor(color);
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        if(isClean){
        	drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return drawPaint;
    }

    /** 重置偏移量 */
    @Override
    public void resetOffset() {
        super.resetOffset();
        // A new Path drops everything traced so far.
        path = new Path();
        prevX = prevY = 0;
    }

    /** 初始化起始点 */
    @Override
    public void setLastPoint(float x, float y){
        // 必须同时在 path 中放入2次坐标才能画出点 若只放1次屏幕中不显示的
        super.setLastPoint(x, y);
        path.moveTo(x + offsetX, y + offsetY);
        path.lineTo(x + offsetX, y + offsetY);
        prevX = x;
        prevY = y;
    }

    /** 画出轨迹 */
    @Override
    public void draw(Canvas canvas, boolean isClean) {
        canvas.drawPath(path, createPaint(isClean));
    }

    /** 更新轨迹路径  计算 */
    @Override
    public void updateLastPoint(float x, float y){
        super.updateLastPoint(x, y);
        float dx = Math.abs(x - prevX);
        float dy = Math.abs(y - prevY);
        // Moves under 3 in both axes are ignored. From (10,10), a touch at (12,11) adds nothing
        // and prevX stays 10.
        if (dx >= 3 || dy >= 3) {
            // The previous point is the control point and the midpoint is the end, so consecutive
            // segments join smoothly. From prev (10,10), a touch at (14,10) curves to (12,10).
            path.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
            prevX = x;
            prevY = y;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Scribble scribble = (Scribble) super.clone();
        // The clone shares this Path object with the original, so segments added later to either
        // one show in both.
        scribble.path = path;
        return scribble;
    }
}
