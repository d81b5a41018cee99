/*
 * Dialog button handler for the paper list: it calls saveOrSubmit(false, "") on the paper
 * fragment, clears hasPaperInProgress, then calls notifyTabClick with the view stored here.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

    final LimitTrainPaperListView outer;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.paperFragment.saveOrSubmit(false, "");
        outer.hasPaperInProgress = false;
        outer.notifyTabClick(view);
    }

    /**
     * View captured at construction and passed to notifyTabClick once the paper has been saved.
     */
    private final View view;

    ConfirmDialogListener(LimitTrainPaperListView limittrainpaperlistview, View view1) {
        super();
        outer = limittrainpaperlistview;
        view = view1;
    }
}
