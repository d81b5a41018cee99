/*
 * Tracks start and end points like the other shapes but paints nothing, whatever isClean says.
 * While it is active, touches leave no mark.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Canvas;

/** 无操作画笔 */
public class NoOpShape extends Shape {

    /** 起始点横坐标 */
    float startX = 0;

    /** 起始点纵坐标 */
    float startY = 0;

    /** 结束点横坐标 */
    float endX   = 0;

    /** 结束点纵坐标 */
    float endY   = 0;

    /** 重置偏移量 */
    @Override
    public void resetOffset() {
        super.resetOffset();
        startX = startY = endX = endY = 0;
    }

    /** 设置初始点 */
    @Override
    public void setLastPoint(float x, float y) {
        super.setLastPoint(x, y);
        // Points are recorded here even though draw never reads them.
        startX = x;
        startY = y;
        endX = x;
        endY = y;
    }

    /** 不绘制任何内容 */
    @Override
    public void draw(Canvas canvas, boolean isClean) {
    }

    /** 更新终点 */
    @Override
    public void updateLastPoint(float x, float y) {
        super.updateLastPoint(x, y);
        endX = x;
        endY = y;
    }
}
