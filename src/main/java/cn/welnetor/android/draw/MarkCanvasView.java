/*
 * Provides a touch drawing surface over a backing bitmap. While a finger moves, the current Shape
 * is drawn as a preview. On ACTION_UP it is drawn into canvasBitmap, and a clone is appended to
 * the action history. setBitmap and setMarkBitmap reset the history and then install a base image,
 * or a blank bitmap of the canvas size. Touch handling needs a draw action and a canvasBitmap
 * first.
 */
package cn.welnetor.android.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.welnetor.android.draw.shapes.Eraser;
import cn.welnetor.android.draw.shapes.NoOpShape;
import cn.welnetor.android.draw.shapes.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * 描边画布, 对图片进行画线操作, 并自动生成合成bitmap, 可以接受touch事件
 *
 */

public class MarkCanvasView extends View implements ActionCanvas {

	private static final String TAG = MarkCanvasView.class.getName();

	private Context context = null;

	private List<Shape> actions = new ArrayList<Shape>();

	/**
	 * Position of the last applied entry in actions. -1 means none, and any entries after it are
	 * undone ones.
	 */
	private int actionIndex = -1;

	private Bitmap markBitmap = null;

	private Bitmap canvasBitmap = null;

	private int canvasWidth = 0;
	private int canvasHeight = 0;

	private Shape drawAction;

	private boolean drawn = false;

	private OnTouchListener touchListener = null;

	public MarkCanvasView(Context context) {
		super(context);
		setBackgroundResource(android.R.color.transparent); // 设置背景为透明

		this.context = context;
	}

	public MarkCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(android.R.color.transparent); // 设置背景为透明

		this.context = context;
	}

	public MarkCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBackgroundResource(android.R.color.transparent); // 设置背景为透明

		this.context = context;
	}

	/**
	 * Skips null or already recycled bitmaps, so reset can pass canvasBitmap and markBitmap even
	 * when both are the same object.
	 */
	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private void reset() {
		actions.clear();
		actionIndex = -1;
		drawn = false;
		recycleBitmap(canvasBitmap);
		recycleBitmap(markBitmap);
	}

	/**
	 * 清除画布.
	 */
	@Override
	public void clearCanvas() {
		// Unlike reset, this leaves drawn set, and it recycles markBitmap only when canvasBitmap
		// is that same bitmap.
		actionIndex = -1;
		actions.clear();
		recycleBitmap(canvasBitmap);
		canvasBitmap = createCanvasBitmap();
		invalidate();
	}

	public void setCanvasSize(int w, int h) {
		canvasWidth = w;
		canvasHeight = h;
		Log.d(TAG, "Canvas.w=" + w + ",h=" + h);
	}

	/**
	 * 对描边图片设置.
	 *
	 * @param bitmap   描边图片
	 * @param w 画布宽度
	 * @param h 画布高度
	 */
	public void setMarkBitmap(Bitmap bitmap, int w, int h) {
		reset();
		setCanvasSize(w, h);
		this.markBitmap = bitmap;
		Log.d(TAG, "markBitmap=" + markBitmap);
		if (markBitmap == null) {
			canvasBitmap = createCanvasBitmap();
		} else {
			// The supplied bitmap itself becomes the drawing target, so strokes change it in place
			// and a later reset recycles it.
			canvasBitmap = markBitmap;
		}

		invalidate();
	}

	@Override
	public void setMarkEnabled(boolean enable) {
	}

	/**
	 * Uses the size from setCanvasSize. With the default 0 by 0, Bitmap.createBitmap throws
	 * IllegalArgumentException.
	 */
	protected Bitmap createCanvasBitmap() {
		return Bitmap.createBitmap(canvasWidth, canvasHeight, Config.ARGB_8888);
	}

	public void releaseBitmaps() {
		recycleBitmap(markBitmap);
		recycleBitmap(canvasBitmap);
	}

	/**
	 * 返回合成图片.
	 *
	 * @return 已绘制过时返回合成图片, 否则返回null
	 */
	public Bitmap getMarkBitmap() {
		return drawn ? canvasBitmap : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (canvasBitmap != null) {
			// An Eraser is drawn into canvasBitmap itself on every frame. Other shapes go only on
			// the view canvas as a preview until ACTION_UP commits them.
			if (drawAction != null && drawAction instanceof Eraser) {
				Canvas c = new Canvas(canvasBitmap);
				c.drawColor(Color.TRANSPARENT);

				drawAction.draw(c, false);
				canvas.drawBitmap(canvasBitmap, new Matrix(), null);
			} else {
				canvas.drawBitmap(canvasBitmap, new Matrix(), null);
				canvas.drawColor(Color.TRANSPARENT); // 清屏
				if (drawAction != null) {
					drawAction.draw(canvas, false);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With a NoOpShape, touches fall through to the default View handling and the touch
		// listener is not called.
		if (drawAction != null && drawAction instanceof NoOpShape) {
			return super.onTouchEvent(event);
		}

		int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL) {
			return false;
		}

		float x = event.getX();
		float y = event.getY();

		if (action == MotionEvent.ACTION_DOWN && drawAction != null) {
			drawAction.setLastPoint(x, y);
			invalidate();
		}

		if (action == MotionEvent.ACTION_MOVE && drawAction != null) {
			drawAction.updateLastPoint(x, y);
			invalidate();
		}

		if (action == MotionEvent.ACTION_UP && drawAction != null) {
			drawAction.updateLastPoint(x, y);

			// 如果在undo之后修改, 之前的undo的操作需要丢弃
			for (int i = actions.size() - 1; i > actionIndex; i--) {
				actions.remove(i);
			}

			try {
				// A clone is stored because the same drawAction is reused for the next stroke. If
				// cloning fails, the error is logged and the stroke is still drawn.
				actions.add((Shape) drawAction.clone());
			} catch (Exception e) {
				Log.d(TAG, "Clone Action Error", e);
			}
			actionIndex++;

			Canvas canvas = new Canvas(canvasBitmap);
			canvas.drawColor(Color.TRANSPARENT); // 清屏
			if (drawAction != null) {
				drawAction.draw(canvas, false);
			}

			drawAction.resetOffset();

			drawn = true;
			invalidate();
		}


		// The listener given to setOnTouchListener is called here after the drawing steps, and its
		// return value is ignored.
		if(touchListener!=null) {
			touchListener.onTouch(this, event);
		}

		return true;
	}

	@Override
	public void setActionBitmap(Bitmap bitmap) {

	}

	public void setBitmap(Bitmap base) {
		reset();
		this.markBitmap = base;

		Log.d(TAG, "markBitmap=" + markBitmap);

		if (markBitmap == null) {
			canvasBitmap = createCanvasBitmap();
		} else {
			canvasBitmap = markBitmap;
		}

		invalidate();
	}

	@Override
	public void setDrawAction(Shape action) {
		drawAction = action;
	}

	public void setFixScale(float v) {

	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		touchListener = listener;
	}
}
