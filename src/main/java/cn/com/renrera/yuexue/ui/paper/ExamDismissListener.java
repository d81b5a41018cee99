/*
 * Dialog button handler that dismisses the dialog and does nothing more; the stored exam paper
 * view is not read.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

class ExamDismissListener implements DialogInterface.OnClickListener {

    final ExamPaperView examPaperView;

    ExamDismissListener(ExamPaperView examPaperView) {
        this.examPaperView = examPaperView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
