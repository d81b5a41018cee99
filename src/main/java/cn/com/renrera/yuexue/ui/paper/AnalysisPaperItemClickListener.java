/*
 * Item-click handler for the analysis list that turns a list row into a question index and asks
 * the view to show that question.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;
import android.widget.AdapterView;

class AnalysisPaperItemClickListener implements AdapterView.OnItemClickListener {

    final AnalysisPaperView analysisView;

    AnalysisPaperItemClickListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int last = parent.getCount() - 1;
        // The first and last rows are skipped, and row p maps to question p - 1; for example, row
        // 3 shows question 2 when at least 3 questions are held.
        if (position == 0 || position == last) {
            return;
        }
        if (analysisView.praxesList.size() > position - 1) {
            analysisView.showPraxes(position - 1);
        }
    }

}
