/*
 * Task callback for saving a teacher's marks on a student paper, which reports only failure, as a
 * long toast of the save error text plus the task message.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

class SavePaperMarkCallback implements TaskCallback {

    final WorkOderStuWritePaperForTea teaWritePaper;

    SavePaperMarkCallback(WorkOderStuWritePaperForTea teaWritePaper) {
        this.teaWritePaper = teaWritePaper;
    }


    @Override
    public void handleResult(TaskResult result) {
        // A toast appears only when isSuccess() returns false; the other branch is silent.
        if (!result.isSuccess()) {
            // The prefix comes from the SaveError string resource of the view's context.
            teaWritePaper.showLongToast(teaWritePaper.context.getString(R.string.SaveError)
                    + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.teacher.save.paper.mark";
    }

}
