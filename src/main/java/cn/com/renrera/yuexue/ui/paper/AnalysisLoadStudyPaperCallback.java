/*
 * Task callback that hands a loaded study paper to the analysis view, or shows a long toast with
 * the task message when loading failed.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.StudyPaper;

class AnalysisLoadStudyPaperCallback implements TaskCallback {

    final AnalysisPaperView analysisView;

    AnalysisLoadStudyPaperCallback(AnalysisPaperView analysisView) {
        this.analysisView = analysisView;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            // Passed on even if null; only the isSuccess() true branch reads the data.
            StudyPaper studyPaper = (StudyPaper) result.getData("task.data");
            analysisView.updatePaper(studyPaper);
        } else {
            // The toast text is a fixed prefix followed by the task's own message.
            analysisView.showLongToast("取试卷/课件信息错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        // Task name string; CompleteStatusLoadPaperCallback returns the same value.
        return "task.load.studypaper";
    }
}
