/*
 * Click handler that redraws the analysis chart for the question at the view's current index, read
 * from the view's question list.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.model.PaperPraxes;

class AnalysisPraxesOneClickListener implements View.OnClickListener {

    final AnalysisPaperView analysisView;

    AnalysisPraxesOneClickListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onClick(View arg0) {
        PaperPraxes pp = (PaperPraxes) analysisView.praxesList.get(analysisView.currentIndex);
        analysisView.updatePraxesChart(pp);
    }

}
