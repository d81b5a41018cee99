/*
 * Markable canvas that draws its strokes scaled and shifted, and moves touch points back into
 * bitmap coordinates so strokes land under the finger. scale is the user's zoom and fixScale a
 * separate fixed factor; both are multiplied for drawing and for touch mapping. The offset and
 * scale setters only store values, so a call to invalidate (redraw, refresh or invalidateMark) is
 * needed before the change shows.
 */
package cn.welnetor.android.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可缩放、平移的描边画布: 描边图片按 scale * fixScale 缩放并按偏移量平移显示, 触摸点换算回图片坐标.
 */
public class SurfaceCanvasView extends MarkCanvasView {

	private float scale = 1.0f;

	private float fixScale = 1.0f;

	private int offsetX = 0;

	private int offsetY = 0;

	private int canvasWidth = 0;

	private int canvasHeight = 0;

	public SurfaceCanvasView(Context context) {
		super(context);
	}

	public SurfaceCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCanvasSize(int w, int h) {
		super.setCanvasSize(w, h);
		canvasWidth = w;
		// Remembered so that createCanvasBitmap uses this size instead of the view size.
		canvasHeight = h;
	}

	/** 未设画布大小时用视图大小 */
	@Override
	protected Bitmap createCanvasBitmap() {
		// Math.max(1, ...) keeps the size at least 1 pixel, because Bitmap.createBitmap rejects a
		// zero width or height, as it would get before the view is laid out.
		int w = canvasWidth > 0 ? canvasWidth : Math.max(1, getWidth());
		int h = canvasHeight > 0 ? canvasHeight : Math.max(1, getHeight());
		return Bitmap.createBitmap(w, h, Config.ARGB_8888);
	}

	@Override
	public void setFixScale(float v) {
		// Only stored; the new factor takes effect on the next draw and the next touch.
		fixScale = v;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public void offsetCanvas(int x, int y) {
		// Sets the offset absolutely, just as setOffset does; it does not add to the current
		// offset.
		setOffset(x, y);
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void redraw() {
		invalidate();
	}

	public void refresh() {
		invalidate();
	}

	public void invalidateMark() {
		invalidate();
	}

	public void clear() {
		clearCanvas();
	}

	public void clearMark() {
		clearCanvas();
	}

	/** 清除描边并恢复缩放和偏移 */
	public void reset() {
		scale = 1.0f;
		offsetX = offsetY = 0;
		// Scale and offset are reset before clearing, so the cleared canvas is also shown at
		// identity; fixScale stays as it was.
		clearCanvas();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore confine the translate and scale to this view's drawing, so the caller's
		// canvas keeps its own matrix afterwards.
		canvas.save();
		// Translating before scaling means the offset is in screen pixels and not multiplied by
		// the zoom.
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale * fixScale, scale * fixScale);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Inverse of the draw transform: with offset 100, scale 2 and fixScale 1, a touch at x 300
		// becomes (300 - 100) / 2 = 100 in bitmap coordinates.
		event.setLocation((x - offsetX) / (scale * fixScale), (y - offsetY) / (scale * fixScale));
		boolean handled = super.onTouchEvent(event);
		// The event goes back to its screen position so any handler after this one sees the real
		// touch point.
		event.setLocation(x, y);
		return handled;
	}
}
