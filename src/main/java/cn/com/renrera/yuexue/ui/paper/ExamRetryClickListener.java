/*
 * Dialog button handler whose only exam action is saveExam(true); the dialog is dismissed first,
 * so it is gone before the save starts.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

/**
 * Closes the dialog, then submits the paper.
 */
class ExamRetryClickListener implements DialogInterface.OnClickListener {

    final ExamPaperView examPaperView;

    ExamRetryClickListener(ExamPaperView examPaperView) {
        this.examPaperView = examPaperView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        examPaperView.saveExam(true);
    }

}
