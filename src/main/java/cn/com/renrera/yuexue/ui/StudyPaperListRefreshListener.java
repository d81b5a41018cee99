/*
 * A pull-down refresh loads newer study papers with the flag true, and load-more fetches older
 * ones.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

class StudyPaperListRefreshListener implements OnRefreshListener {

    final StudyPaperList paperList;

    StudyPaperListRefreshListener(StudyPaperList paperList) {
        this.paperList = paperList;
    }

    @Override
    public void onRefresh() {
        paperList.loadNewer(true);
    }

    @Override
    public void onLoadMore() {
        paperList.loadOlder();
    }

}
