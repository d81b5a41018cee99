/*
 * Dismiss listener for LimitTrainPaper dialogs whose handler is empty, so closing the dialog
 * triggers no follow-up work.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class EmptyDialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    final LimitTrainPaper outer;

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    EmptyDialogDismissListener(LimitTrainPaper limittrainpaper) {
        super();
        outer = limittrainpaper;
    }
}
