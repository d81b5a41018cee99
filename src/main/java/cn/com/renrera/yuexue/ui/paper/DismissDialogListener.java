/*
 * Dialog button handler for LimitTrainPaper whose only action is to dismiss the dialog it belongs
 * to.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final LimitTrainPaper outer;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissDialogListener(LimitTrainPaper limittrainpaper) {
        super();
        outer = limittrainpaper;
    }
}
