/*
 * Two callbacks; the list does not send either one again until its matching complete call resets
 * it.
 */
package cn.welnetor.extra.widget.refresh;

/**
 * Listener of PullRefreshListView: a pull on the header refreshes, the footer loads the next page.
 */
public interface OnRefreshListener {

	void onRefresh();

	void onLoadMore();
}
