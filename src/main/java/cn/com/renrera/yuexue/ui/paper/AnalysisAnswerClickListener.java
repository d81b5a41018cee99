/*
 * Click handler that asks the analysis view to reload its student list with no answer filter and
 * index -1.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class AnalysisAnswerClickListener implements View.OnClickListener {

    final AnalysisPaperView analysisView;

    AnalysisAnswerClickListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onClick(View arg0) {
        analysisView.loadStudents(null, -1);
    }
}
