/*
 * Click handler that reloads the analysis view's student list, choosing the filter from the type
 * of the question currently shown.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.view.PraxesType;

class AnalysisAnswerTypeClickListener implements View.OnClickListener {

    final AnalysisPaperView analysisView;

    AnalysisAnswerTypeClickListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onClick(View arg0) {
        PaperPraxes pp = (PaperPraxes) analysisView.praxesList.get(analysisView.currentIndex);
        // Questions of the ANSWER type load with a null filter, and any other type loads with
        // filter "1".
        if (PraxesType.ANSWER.code.equals(pp.getPraxes_type())) {
            analysisView.loadStudents(null, -1);
        } else {
            analysisView.loadStudents("1", -1);
        }
    }

}
