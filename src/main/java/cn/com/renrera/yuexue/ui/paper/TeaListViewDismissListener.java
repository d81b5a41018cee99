/*
 * Dismiss callback for a dialog of the teacher paper list view. Closing the dialog triggers no
 * action.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class TeaListViewDismissListener implements DialogInterface.OnDismissListener {
    final LimitTrainPaperTeaListView listView;

    TeaListViewDismissListener(LimitTrainPaperTeaListView listview) {
        this.listView = listview;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
