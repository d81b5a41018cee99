/*
 * Refresh listener for the analysis view; a pull-to-refresh and a load-more request both trigger
 * the same full loadData call.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

class AnalysisRefreshListener implements OnRefreshListener {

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
