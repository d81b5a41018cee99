package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.extra.widget.refresh.RefreshListener;

/**
 * Pull-to-refresh and load-more both reload the whole analysis.
 */
class AnalysisRefreshListener implements RefreshListener {

    final AnalysisPaperView analysisView;

    AnalysisRefreshListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onRefresh() {
        analysisView.loadData();
    }

    @Override
    public void onLoadMore() {
        analysisView.loadData();
    }

}
