/*
 * After a paper is submitted, clears the list view's in-progress flag and shows the submit-done
 * layout, hiding both the first list layout and the paper fragment's view.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.model.PaperPraxes;

class PaperSelectedCallback implements LimitTrainPaper.SubmitCallback {

    final LimitTrainPaperListView outer;

    @Override
    public void onSubmit(PaperPraxes paperPraxes) {
        outer.hasPaperInProgress = false;
        outer.submitOkLayout.setVisibility(View.VISIBLE);
        outer.firstListLayout.setVisibility(View.GONE);
        outer.paperFragment.setViewVisibility(View.GONE);
    }

    PaperSelectedCallback(LimitTrainPaperListView limittrainpaperlistview) {
        super();
        outer = limittrainpaperlistview;
    }
}
