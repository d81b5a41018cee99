/*
 * Horizontal list that creates a view for every adapter item at once, lays them side by side and
 * scrolls them by dragging. The data observer rebuilds all views whenever the adapter reports a
 * change. Touch handling keeps downX, lastX and dragged across one gesture so a drag scrolls and a
 * tap with no drag clicks.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal list: every item of the adapter laid out left to right, scrolled by dragging; a tap
 * on an item clicks it.
 */
public class HListView extends ExtendedAdapterView<ListAdapter> {

	private ListAdapter adapter;

	/**
	 * Both change and invalidation rebuild every view, because no item view is reused.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reloadItems();
		}

		@Override
		public void onInvalidated() {
			reloadItems();
		}
	};

	private float downX;

	private float lastX;

	private boolean dragged;

	public HListView(Context context) {
		super(context);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered first, so its later changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reloadItems();
	}

	private void reloadItems() {
		// Every child is thrown away and built again with a null convertView, so cost grows with
		// item count on each change.
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Items without their own layout params get their natural width and the list's
				// full height.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout avoids a layout request per child; the single requestLayout after
			// the loop lays them all out once.
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children may be at most as tall as the list, unless the parent gives no height limit.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Width is unspecified so each item takes its natural width; the list's own width is
			// the sum, as the children are end to end.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Items are placed from x 0 with no padding, each starting where the previous one
			// ended.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	/** Position of the item under (x, y) in this view's coordinates. */
	public int pointToPosition(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children sit in content coordinates, so the scroll is added: at scrollX 120 a tap at
			// x 30 tests content x 150.
			int cx = x + getScrollX();
			if (cx >= child.getLeft() && cx < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return AdapterView.INVALID_POSITION;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A move past the touch slop marks the gesture as a drag, so lifting the finger will
			// not click.
			if (Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragged = true;
			}
			// The furthest scroll shows the last item's right edge: items ending at 900 in a 400px
			// wide list give maxX 500.
			int maxX = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
			// The finger's movement since the last event is added to the scroll and clamped to
			// 0..maxX.
			scrollTo(Math.min(maxX, Math.max(0, getScrollX() + (int) (lastX - ev.getX()))), 0);
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// A click needs both no drag and an item under the finger; a lift over empty space
			// does nothing.
			if (!dragged && position != AdapterView.INVALID_POSITION) {
				performItemClick(getChildAt(position), position, adapter.getItemId(position));
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// The item's left edge is scrolled to the list's left edge; this is not clamped to
			// maxX as dragging is.
			scrollTo(getChildAt(position).getLeft(), 0);
		}
	}
}
