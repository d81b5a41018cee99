/*
 * Dialog button handler for the paper list with an empty onClick, so pressing the button triggers
 * no action here.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {

    final LimitTrainPaperListView outer;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpDialogListener(LimitTrainPaperListView limittrainpaperlistview) {
        super();
        outer = limittrainpaperlistview;
    }
}
