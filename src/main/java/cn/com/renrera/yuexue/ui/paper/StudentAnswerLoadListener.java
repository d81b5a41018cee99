package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

import java.util.List;

/**
 * Passes the loaded student answers to the analysis view. Here isSuccess() being true is the data
 * path.
 */
class StudentAnswerLoadListener implements TaskCallback {
    final AnalysisPaperView paperView;

    StudentAnswerLoadListener(AnalysisPaperView paperView) {
        this.paperView = paperView;
    }
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List pras = (List) result.getData("task.data");
            // The students who answered so (or picked the option) are listed in a dialog.
            paperView.showStudentsDialog(pras);
        } else {
            paperView.showLongToast("取学生答题情况错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.load.study.praxes.stu";
    }
}
