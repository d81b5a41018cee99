/*
 * Eraser stroke that follows the finger like a scribble but always asks for the clearing paint, so
 * it removes pixels even in normal drawing mode.
 */
package cn.welnetor.android.draw.shapes;

import android.graphics.Paint;

/** 橡皮: 沿轨迹擦除, 不论 isClean 都清除像素 */
public class Eraser extends Scribble {

    @Override
    public Paint createPaint(boolean isClean) {
        return super.createPaint(true);
    }
}
