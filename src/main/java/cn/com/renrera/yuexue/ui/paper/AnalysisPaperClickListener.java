/*
 * Any click on the view this listener is attached to becomes a call to loadData on the
 * AnalysisPaperView given at construction.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class AnalysisPaperClickListener implements View.OnClickListener {
    final AnalysisPaperView outer;

    AnalysisPaperClickListener(final AnalysisPaperView analysispaperview) {
        super();
        outer = analysispaperview;
    }

    @Override
    public void onClick(final View arg0) {
        outer.loadData();

    }

}
