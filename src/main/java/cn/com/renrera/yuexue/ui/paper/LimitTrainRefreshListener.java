/*
 * Connects pull-to-refresh to the training list, reloading it on refresh and ignoring load-more.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

/**
 * Pull-to-refresh loads the training list again; there are no further pages.
 */
class LimitTrainRefreshListener implements OnRefreshListener {
    final LimitTrainPaperListView outer;

    LimitTrainRefreshListener(final LimitTrainPaperListView listView) {
        outer = listView;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        outer.reload();
    }
}
