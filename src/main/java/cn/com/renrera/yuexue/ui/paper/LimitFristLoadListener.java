/*
 * Connects a pull-to-refresh widget to LimitFristViewList: a refresh reloads the list through
 * loadData(true), and load-more requests do nothing.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

class LimitFristLoadListener implements OnRefreshListener {
    final LimitFristViewList outer;

    LimitFristLoadListener(final LimitFristViewList limitfristviewlist_) {
        super();
        outer = limitfristviewlist_;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        outer.loadData(true);

    }

}
