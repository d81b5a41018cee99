package cn.com.renrera.yuexue.ui.paper;

import android.content.DialogInterface;

import cn.com.renrera.yuexue.task.LeaveExamTask;

/**
 * Confirms leaving the exam: stops the timer, reports leaving for timed exams, then asks to hand in (交卷 / 取消).
 */
class ExamConfirmClickListener implements DialogInterface.OnClickListener {

    final ExamPaperView examPaperView;

    ExamConfirmClickListener(ExamPaperView examPaperView) {
        this.examPaperView = examPaperView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cancelled first so the timer cannot fire while the submit runs.
        examPaperView.timer.cancel();

        // The leave task runs only when the exam has a time limit above zero.
        if (examPaperView.paperInfo.getLimit_times() > 0) {
            LeaveExamTask leaveTask = new LeaveExamTask();
            leaveTask.start(new String[] { examPaperView.paperInfo.getExamId()
            });
        }
        examPaperView.confirmSubmit();

    }

}
