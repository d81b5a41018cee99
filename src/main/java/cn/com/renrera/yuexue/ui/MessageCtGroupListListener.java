/*
 * Forwards the list widget's gestures to the group list: a pull from the top calls refreshFromTop,
 * and a load-more gesture calls loadMore.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

/**
 * 下拉刷新和上拉加载更多回调函数
 * 
 */
class MessageCtGroupListListener implements OnRefreshListener {

    final MessageCtGroupList list;

    MessageCtGroupListListener (MessageCtGroupList list){
        this.list = list;
    }
    
    @Override
    public void onRefresh() {
        list.refreshFromTop();
    }

    @Override
    public void onLoadMore() {
        list.loadMore();
    }
}
