/*
 * Displays a drawable fitted and centred in the view and lets the user zoom and pan it. Zoom and
 * pan build up in the extra matrix, in view coordinates. applyMatrix rebuilds the image matrix
 * from the fit plus extra whenever the size, the drawable or a gesture changes. A
 * ScaleGestureDetector drives pinch zoom, one-finger moves pan only while zoomed in, and every
 * touch also notifies the listener.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image zoomed by pinching (1x to 4x of its fitted size) and moved by dragging; every touch is
 * told to the OnImageTouchListener.
 */
public class TouchImageView extends ImageView {

	public interface OnImageTouchListener {
		void onImageTouched();
	}

	private OnImageTouchListener listener;

	private final ScaleGestureDetector scaleDetector;

	/**
	 * Current scale relative to the fitted size, kept between 1 and 4 by onScale.
	 */
	private float zoom = 1.0f;

	/**
	 * Position of the previous event, so each move pans by the difference; it is set on every
	 * event, ACTION_DOWN included.
	 */
	private float lastX;

	private float lastY;

	private final Matrix extra = new Matrix();

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new total zoom and turns it back into a step: at zoom 3 a pinch
				// factor of 1.5 gives 4.5, which is cut to 4, so the step is 4/3 and zoom ends at
				// 4.
				float factor = Math.max(1.0f, Math.min(4.0f, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				// Scaling about the pinch focus keeps the point under the fingers in place.
				extra.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	public void setOnTouchImageViewListener(OnImageTouchListener listener) {
		this.listener = listener;
	}

	/** Back to the fitted size. */
	public void resetZoom() {
		zoom = 1.0f;
		extra.reset();
		applyMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyMatrix();
	}

	/** Fits the image centred in the view, then applies the zoom and movement. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		// Before layout, or without a sized drawable, there is nothing to fit; the next size or
		// drawable change calls this again.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// postConcat applies extra after the fit, so its translations are in view pixels.
		m.postConcat(extra);
		setImageMatrix(m);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Pans only while zoomed in and not mid-pinch, so a pinch does not also drag the image.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1.0f && !scaleDetector.isInProgress()) {
			extra.postTranslate(event.getX() - lastX, event.getY() - lastY);
			applyMatrix();
		}
		lastX = event.getX();
		lastY = event.getY();
		if (listener != null) {
			listener.onImageTouched();
		}
		// Consumes every event so the detector sees the whole gesture.
		return true;
	}
}
