/*
 * Contract between a drawing menu and a markable canvas: the menu picks the shape tool, supplies a
 * background bitmap, clears strokes and turns marking on or off.
 */
package cn.welnetor.android.draw;

import android.graphics.Bitmap;

import cn.welnetor.android.draw.shapes.Shape;

/**
 * 可描边的画布: PaintMenu 通过它设置画笔、清屏和开关描边 (MarkCanvasView, SurfaceCanvasView).
 */
public interface ActionCanvas {

	void setDrawAction(Shape action);

	void setActionBitmap(Bitmap bitmap);

	void clearCanvas();

	void setMarkEnabled(boolean enable);
}
