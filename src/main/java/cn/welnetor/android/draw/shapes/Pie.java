/*
 * Circle drawn filled rather than outlined; it keeps the circle's geometry and changes only the
 * paint style.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Paint;

/** 饼状: 填充的圆形 */
public class Pie extends Circle {

    @Override
    public Paint createPaint(boolean isClean) {
        Paint paint = super.createPaint(isClean);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
