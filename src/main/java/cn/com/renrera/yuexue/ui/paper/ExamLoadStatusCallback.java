/*
 * Task callback that replaces the exam view's user list with the loaded study statuses, refreshes
 * its grid and logs the list, or shows a long toast on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class ExamLoadStatusCallback implements TaskCallback {

    final ExamPaperView examPaperView;

    ExamLoadStatusCallback(ExamPaperView examPaperView) {
        this.examPaperView = examPaperView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            // The list is assigned directly, so a null result also becomes allUsers before the
            // grid refresh.
            examPaperView.allUsers = (List) result.getData("task.data");
            examPaperView.refreshGrid();
            Log.d(ExamPaperView.TAG, "allUsers" + examPaperView.allUsers);
        } else {
            examPaperView.showLongToast("显示完成同学错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.load.studystatus";
    }

}
