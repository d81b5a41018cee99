/*
 * A pull-down refresh on the work timeline loads newer tasks, and load-more loads further ones,
 * through the timeline's own methods.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

class WorkListRefreshListener implements OnRefreshListener {

    final WorkListTimeLine timeLine;

    WorkListRefreshListener(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public void onRefresh() {
        timeLine.loadNewer();
    }

    @Override
    public void onLoadMore() {
        timeLine.loadMore();
    }

}
