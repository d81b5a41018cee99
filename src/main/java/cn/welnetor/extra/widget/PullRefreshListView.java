/*
 * Adds pull-to-refresh and a tap-to-load-more footer to a ListView, reporting both to one
 * OnRefreshListener. The header is a frame added as an unselectable header row, and its inner
 * status and time texts stay GONE until a pull or refresh shows them. onTouchEvent watches
 * gestures alongside normal list scrolling. The refreshing and loadingMore flags keep a second
 * refresh or load from starting until onRefreshComplete or onLoadMoreComplete, or one of their
 * alias methods, clears them.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表: pulling the first row down past the header's height and letting go refreshes
 * (OnRefreshListener.onRefresh); the footer "加载更多" loads the next page (onLoadMore).
 */
public class PullRefreshListView extends ListView {

	private OnRefreshListener listener;

	private final LinearLayout header;

	private final TextView headerText;

	private final TextView timeText;

	private final TextView footerText;

	private boolean pullRefreshEnable = true;

	private boolean refreshing = false;

	private boolean loadingMore = false;

	/**
	 * -1 when the current gesture did not start with the header row as the first visible position.
	 */
	private float downY = -1;

	/**
	 * 60dp in pixels: the header's height, the footer's minimum height and the drag needed to
	 * release into a refresh.
	 */
	private final int pullDistance;

	public PullRefreshListView(Context context) {
		this(context, null);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		timeText = new TextView(context);
		header.addView(headerText);
		header.addView(timeText);
		header.setVisibility(View.GONE);
		// The frame keeps a header row in the list while the inner header is switched between
		// visible and GONE; false makes that row unselectable.
		LinearLayout headerFrame = new LinearLayout(context);
		headerFrame.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pullDistance));
		addHeaderView(headerFrame, null, false);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setMinHeight(pullDistance);
		footerText.setText("加载更多");
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer row is also unselectable; taps reach it through its own click listener, not
		// the list's item listener.
		addFooterView(footerText, null, false);
	}

	public void setPullListViewListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** Item clicks with positions counted in the list: the header is row 0, the footer the last row. */
	public void setVOnItemClickListener(final AdapterView.OnItemClickListener itemListener) {
		setOnItemClickListener(itemListener);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** Shows or hides the "加载更多" footer. */
	public void setLoadingVisible(boolean visible) {
		footerText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setUpdataTimeVisible(boolean visible) {
		timeText.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows the header as refreshing, or hides it. */
	public void setRefreshState(boolean refreshing) {
		this.refreshing = refreshing;
		header.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		// The text is set even when hiding, so the header always reads the refreshing text the
		// next time this method shows it.
		headerText.setText("正在刷新...");
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** Ends a refresh; a successful one updates the time shown in the header. */
	public void onRefreshComplete(boolean success) {
		if (success) {
			// Formatted as HH:mm in the default locale and time zone, e.g. a refresh at 14:05
			// shows 更新于 14:05.
			timeText.setText("更新于 " + new SimpleDateFormat("HH:mm").format(new Date()));
		}
		setRefreshState(false);
	}

	public void stopRefresh(boolean success) {
		onRefreshComplete(success);
	}

	public void completeRefresh(boolean success) {
		onRefreshComplete(success);
	}

	public void finishRefresh(boolean success) {
		onRefreshComplete(success);
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		footerText.setText("加载更多");
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	public void completeLoadMore() {
		onLoadMoreComplete();
	}

	/**
	 * Without an argument this ends a load-more, not a refresh.
	 */
	public void finishRefresh() {
		onLoadMoreComplete();
	}

	private void loadMore() {
		// Taps are ignored while a load runs or no listener is set, so one tap sends one
		// onLoadMore until onLoadMoreComplete resets the flag.
		if (!loadingMore && listener != null) {
			loadingMore = true;
			footerText.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing or with pulls disabled, events go straight to the list.
		if (pullRefreshEnable && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Arms a pull only when the header row is the first visible position.
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Upward moves leave the header as it is.
				if (downY >= 0 && ev.getY() - downY > 0) {
					header.setVisibility(View.VISIBLE);
					headerText.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL counts like UP; a release short of pullDistance, or with no listener set,
				// hides the header again.
				if (downY >= 0 && ev.getY() - downY > pullDistance && listener != null) {
					setRefreshState(true);
					listener.onRefresh();
				} else {
					header.setVisibility(View.GONE);
				}
				downY = -1;
				break;
			default:
				break;
			}
		}
		// The list always receives the event as well, so it keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}
}
