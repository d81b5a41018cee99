/*
 * Click handler that reloads the analysis view's student list with filter "0" and index -1.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class AnalysisZeroAnswerClickListener implements View.OnClickListener {

    final AnalysisPaperView analysisView;

    AnalysisZeroAnswerClickListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onClick(View arg0) {
        analysisView.loadStudents("0", -1);
    }
}
