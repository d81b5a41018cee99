/*
 * Closes the dialog it is attached to, whichever button index arrives in which.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the dialog; the held view is not used.
 */
class AnalysisDismissDialogListener implements DialogInterface.OnClickListener {

    final AnalysisPaperView analysisView;

    AnalysisDismissDialogListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
