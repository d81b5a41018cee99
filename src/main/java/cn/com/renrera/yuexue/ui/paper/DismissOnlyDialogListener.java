/*
 * Dialog button handler for the teacher paper list; clicking just dismisses the dialog, with no
 * change to the list.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class DismissOnlyDialogListener implements android.content.DialogInterface.OnClickListener {

    final LimitTrainPaperTeaListView outer;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DismissOnlyDialogListener(LimitTrainPaperTeaListView limittrainpapertealistview) {
        super();
        outer = limittrainpapertealistview;
    }
}
