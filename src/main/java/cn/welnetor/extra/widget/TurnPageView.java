/*
 * Holds a single page view supplied by an OnPageTurnListener and turns pages on horizontal swipes.
 * setPages sets the count and the current page, then refresh replaces the child with the
 * listener's front view for that page. A swipe is measured from ACTION_DOWN to ACTION_UP, in
 * onInterceptTouchEvent when a child takes the touch and in onTouchEvent otherwise. turn moves one
 * page within 0 to pageCount - 1 and notifies the listener.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows one page, the front view its listener gives; a swipe left turns to the next page, right
 * to the previous one, while turning is allowed.
 */
public class TurnPageView extends FrameLayout {

	public interface OnPageTurnListener {
		void onPageTurned(int pageNo);

		View getFrontView(int pageNo);

		View getBackView(int pageNo);
	}

	private OnPageTurnListener listener;

	private int pageCount = 0;

	private int currentPage = 0;

	/**
	 * When false, swipes are still measured but never turn a page.
	 */
	private boolean turnFlag = true;

	/**
	 * X of the last ACTION_DOWN, where the swipe starts.
	 */
	private float downX;

	public TurnPageView(Context context) {
		super(context);
	}

	public TurnPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTurnPageListener(OnPageTurnListener listener) {
		this.listener = listener;
	}

	public void setPages(int count, int current) {
		pageCount = count;
		currentPage = current;
		// The holder is told the page first, so it has loaded it when its front view is shown.
		if (listener != null) {
			listener.onPageTurned(current);
		}
		refresh();
	}

	public void setTurnFlag(boolean turnFlag) {
		this.turnFlag = turnFlag;
	}

	/** Shows the current page's front view again. */
	public void refresh() {
		// Cleared first, so the view shows nothing when there is no listener or no page.
		removeAllViews();
		if (listener == null || pageCount <= 0) {
			return;
		}
		View page = listener.getFrontView(currentPage);
		if (page != null) {
			// A view can have only one parent, and addView rejects a child that is still attached
			// elsewhere, so a reused page is detached first.
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// A turn removes the child that took the touch, so this UP reaches onTouchEvent as
			// well; there it must not turn again.
			downX = ev.getX();
			return turn(dx);
		}
		// Never steals DOWN or MOVE, so children keep receiving taps and scrolls.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			turn(ev.getX() - downX);
		}
		// Consumes DOWN so that the UP of a swipe over an empty area also reaches this view.
		return true;
	}

	private boolean turn(float dx) {
		// Four times the platform paging slop, already scaled for screen density, is the least
		// horizontal travel that turns a page.
		int slop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop() * 4;
		if (!turnFlag || Math.abs(dx) < slop) {
			return false;
		}
		// A finger moving left (negative dx) goes forward: from page 2, a swipe of -200 px goes to
		// page 3, while from page 0 a swipe right asks for page -1 and is refused below.
		int page = dx < 0 ? currentPage + 1 : currentPage - 1;
		if (page < 0 || page >= pageCount) {
			return false;
		}
		currentPage = page;
		refresh();
		if (listener != null) {
			listener.onPageTurned(page);
		}
		return true;
	}
}
