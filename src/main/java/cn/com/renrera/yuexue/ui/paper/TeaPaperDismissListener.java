/*
 * Dismiss callback for a LimitTrainPaper dialog. Its handler does no work when the dialog closes.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class TeaPaperDismissListener implements DialogInterface.OnDismissListener {
    final LimitTrainPaper teaPaperView;

    TeaPaperDismissListener(LimitTrainPaper teaPaperView){
        this.teaPaperView = teaPaperView;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
