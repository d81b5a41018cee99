/*
 * Frame holding one child that can be larger than itself, dragged in both directions and held
 * within the child's edges. Intercepting and touch handling share lastX and lastY, so the first
 * point seen by the intercept is where a drag is measured from. Every scroll change is reported to
 * the listener.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.welnetor.extra.widget.scroll.ScrollListener;

/**
 * Scrolls its one child both ways by dragging, within the child's bounds; tells its ScrollListener
 * of every scroll. setScrollEnable(false) leaves touches to the child.
 */
public class ObservableHVScrollView extends FrameLayout {

	private ScrollListener scrollListener = null;

	private boolean scrollEnable = true;

	private float lastX;

	private float lastY;

	public ObservableHVScrollView(Context context) {
		super(context);
	}

	public ObservableHVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The child is measured at its own size, unbounded both ways. */
	@Override
	protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
		// Parent size and margins are ignored, so the child takes its full natural size and may
		// exceed the frame both ways.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The start point is saved here, because the down event goes to the child and this view
		// only gets the gesture from the first move.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			lastY = ev.getY();
		}
		// Any move is taken from the child, however small, while a tap with no move still reaches
		// it.
		return scrollEnable && ev.getAction() == MotionEvent.ACTION_MOVE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnable || getChildCount() == 0) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			View child = getChildAt(0);
			// A child smaller than the frame gives a limit of 0, so it cannot be scrolled in that
			// direction.
			int maxX = Math.max(0, child.getWidth() - getWidth());
			int maxY = Math.max(0, child.getHeight() - getHeight());
			// Finger movement is added and clamped: at scrollX 50, a move from 300 to 280 scrolls
			// to 70, never beyond maxX.
			int x = Math.min(maxX, Math.max(0, getScrollX() + (int) (lastX - ev.getX())));
			int y = Math.min(maxY, Math.max(0, getScrollY() + (int) (lastY - ev.getY())));
			scrollTo(x, y);
		}
		// The last point is updated on every event, so the next move adds only the new distance.
		lastX = ev.getX();
		lastY = ev.getY();
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public void setScrollViewListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setScrollEnable(boolean enable) {
		scrollEnable = enable;
	}
}
