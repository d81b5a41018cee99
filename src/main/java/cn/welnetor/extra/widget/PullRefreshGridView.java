/*
 * Wraps a GridView under a hidden text header in a vertical LinearLayout and turns a downward drag
 * that starts while the grid is at its top into a refresh. onInterceptTouchEvent records the start
 * point on ACTION_DOWN and takes over the gesture on the first downward move. onTouchEvent then
 * updates the header text and, on lift, calls the listener once the drag has passed pullDistance.
 * The refreshing flag blocks new pulls until onRefreshComplete or setLoadComplete hides the header
 * again.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新表格: PullToRefreshGridView and its refresh listener.
 */
public class PullRefreshGridView {

	public static class RefreshBase {

		public interface OnRefreshListener {
			void onRefresh();
		}
	}

	/**
	 * A header over a GridView; pulling the grid down from its top past the header's height and
	 * letting go refreshes.
	 */
	public static class PullToRefreshGridView extends LinearLayout {

		private final TextView headerText;

		private final GridView gridView;

		private RefreshBase.OnRefreshListener listener;

		private boolean pullEnabled = true;

		private boolean refreshing = false;

		private boolean loadComplete = false;

		/**
		 * Y of the ACTION_DOWN that may start a pull, or -1 when the current gesture cannot pull;
		 * both touch methods check its sign.
		 */
		private float downY = -1;

		/**
		 * 60 density-independent pixels converted to pixels, e.g. 150 on a screen of density 2.5;
		 * it is both the header's minimum height and the drag needed to release into a refresh.
		 */
		private final int pullDistance;

		public PullToRefreshGridView(Context context) {
			this(context, null);
		}

		public PullToRefreshGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setOrientation(VERTICAL);
			pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
			headerText = new TextView(context);
			headerText.setGravity(Gravity.CENTER);
			headerText.setMinHeight(pullDistance);
			headerText.setVisibility(View.GONE);
			addView(headerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// The grid is built with this layout's attributes, so grid settings written in XML
			// apply to it; its id is cleared next so it does not share this layout's id.
			gridView = new GridView(context, attrs);
			gridView.setId(View.NO_ID);
			addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		public GridView getRefreshableView() {
			return gridView;
		}

		public void setOnRefreshListener(RefreshBase.OnRefreshListener listener) {
			this.listener = listener;
		}

		/** Switches pulling on or off. */
		public void setPullToRefreshEnabled(boolean enabled) {
			pullEnabled = enabled;
		}

		/** Whether a refresh is showing. */
		public boolean isRefreshing() {
			return refreshing;
		}

		/** Shows the refreshing header. */
		public void setRefreshing() {
			refreshing = true;
			headerText.setText("正在刷新...");
			headerText.setVisibility(View.VISIBLE);
		}

		public void onRefreshComplete(boolean success) {
			refreshing = false;
			headerText.setVisibility(View.GONE);
		}

		/** Ends the load a pull started: the header goes and the next pull loads again. */
		public void setLoadComplete(boolean complete) {
			loadComplete = complete;
			onRefreshComplete(complete);
		}

		/**
		 * True when the grid is empty or its first row is fully shown at the top; only then may a
		 * downward drag start a pull instead of scrolling the grid.
		 */
		private boolean atTop() {
			return gridView.getChildCount() == 0
					|| (gridView.getFirstVisiblePosition() == 0 && gridView.getChildAt(0).getTop() >= 0);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Decided once per gesture: a pull is armed only if pulling is enabled, no refresh
				// is running and the grid is at its top.
				downY = pullEnabled && !refreshing && atTop() ? ev.getY() : -1;
			}
			// Steals the gesture from the grid on the first move below the down point, so later
			// events go to onTouchEvent; upward moves return false and the grid scrolls normally.
			return downY >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 0;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// No armed pull, so the event is reported as unhandled.
			if (downY < 0) {
				return false;
			}
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				headerText.setVisibility(View.VISIBLE);
				// With pullDistance 150, a drag of 100 shows 下拉刷新 and a drag of 200 shows 松开刷新.
				headerText.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				// ACTION_CANCEL is handled like a lift; a release short of pullDistance, or with
				// no listener set, only hides the header.
				if (ev.getY() - downY > pullDistance && listener != null) {
					setRefreshing();
					listener.onRefresh();
				} else {
					headerText.setVisibility(View.GONE);
				}
				// Disarms until the next ACTION_DOWN re-evaluates the start conditions.
				downY = -1;
			}
			return true;
		}
	}
}
