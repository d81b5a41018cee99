/*
 * Dismiss callback for a write-paper dialog. Its handler does no work when the dialog closes.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class WorkPaperDismissListener implements DialogInterface.OnDismissListener {
    final WorkOderStuWritePaper writePaper;

    WorkPaperDismissListener(WorkOderStuWritePaper writePaper) {
        this.writePaper = writePaper;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
