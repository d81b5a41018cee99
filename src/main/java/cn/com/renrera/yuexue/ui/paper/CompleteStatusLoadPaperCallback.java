/*
 * Task callback that stores a loaded study paper on the completion-status view, or shows a long
 * toast with a fixed prefix and the task message on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.StudyPaper;

class CompleteStatusLoadPaperCallback implements TaskCallback {

    final CompleteStatusPaperView completeStatusView;

    CompleteStatusLoadPaperCallback(CompleteStatusPaperView completeStatusView) {
        this.completeStatusView = completeStatusView;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            // Passed on even if null; only the isSuccess() true branch reads the data.
            StudyPaper studyPaper = (StudyPaper) result.getData("task.data");
            completeStatusView.setStudyPaper(studyPaper);
        } else {
            completeStatusView.showLongToast("取试卷/课件信息错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        // This is the same task name string that AnalysisLoadStudyPaperCallback returns.
        return "task.load.studypaper";
    }
}
