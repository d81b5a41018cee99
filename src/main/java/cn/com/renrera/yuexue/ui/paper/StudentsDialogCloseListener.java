/*
 * A dialog button listener that only dismisses the dialog it belongs to.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class StudentsDialogCloseListener implements DialogInterface.OnClickListener {

    final AnalysisPaperView analysisView;

    StudentsDialogCloseListener(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
