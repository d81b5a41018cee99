/*
 * Rectangle drawn filled rather than outlined; it keeps the rectangle's geometry and changes only
 * the paint style.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Paint;

/** 块状: 填充的矩形 */
public class FilledBlock extends Rectangle {

    @Override
    public Paint createPaint(boolean isClean) {
        Paint paint = super.createPaint(isClean);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
