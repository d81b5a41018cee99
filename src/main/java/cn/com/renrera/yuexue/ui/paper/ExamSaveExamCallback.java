/*
 * Task callback for saving or submitting an exam that merges the returned images into the exam
 * view, or shows a long toast with the task message on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class ExamSaveExamCallback implements TaskCallback {

    final ExamPaperView examPaperView;

    ExamSaveExamCallback(ExamPaperView examPaperView) {
        this.examPaperView = examPaperView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List resultImages = (List) result.getData("task.data");
            // The submit flag is true only when the exec type is exactly "1"; any other type
            // merges with false.
            boolean submit = "1".equals(result.getString("task.exec.type"));
            examPaperView.mergeResults(resultImages, submit);
        } else {
            examPaperView.showLongToast("保存/提交试卷错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.save.exam";
    }

}
