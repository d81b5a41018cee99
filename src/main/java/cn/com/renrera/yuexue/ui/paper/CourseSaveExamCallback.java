/*
 * Task callback for saving a course exam that hands the returned images to the course paper view,
 * or shows a long toast with the task message on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class CourseSaveExamCallback implements TaskCallback {

    final CoursePaperView coursePaperView;

    CourseSaveExamCallback(CoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List resultImages = (List) result.getData("task.data");
            // An exec type of exactly "1" sets the status-update flag, and any other value,
            // including null, leaves it false.
            boolean updateStatus = "1".equals(result.getString("task.exec.type"));
            coursePaperView.addDraftImages(resultImages, updateStatus);
        } else {
            coursePaperView.showLongToast("保存/提交试卷错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.save.exam";
    }
}
