package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

import java.util.List;

/**
 * Passes a student's paper result to the exam view. Here isSuccess() being true is the data path.
 */
class StudentExamResultListener implements TaskCallback {
    final StudentExamPaperView examView;

    StudentExamResultListener(StudentExamPaperView examView) {
        this.examView = examView;
    }
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List pras = (List) result.getData("task.data");
            // A null list is passed on unchanged.
            examView.setPraxesList(pras);
        } else {
            examView.showLongToast("取学生试卷错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.load.student.paperresult";
    }
}
