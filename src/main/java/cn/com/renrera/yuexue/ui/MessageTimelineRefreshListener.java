/*
 * Maps pull-to-refresh on the timeline to loadMoreHistory; the load-more gesture does nothing.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

/**
 * 消息下拉刷新回调函数
 * 
 */
class MessageTimelineRefreshListener implements OnRefreshListener {

    final MessageTimeline timeline;

    MessageTimelineRefreshListener (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public void onRefresh() {
        timeline.loadMoreHistory();
    }

    @Override
    public void onLoadMore() {
    }

}
