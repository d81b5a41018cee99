/*
 * Task callback that groups loaded correction messages by exam on the teacher's paper view, or
 * shows a long toast with the load error text and the task message on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

class LoadCorrectDraftCallback implements TaskCallback {

    final WorkOderStuWritePaperForTea teaWritePaper;

    LoadCorrectDraftCallback(WorkOderStuWritePaperForTea teaWritePaper) {
        this.teaWritePaper = teaWritePaper;
    }


    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List msgs = (List) result.getData("task.data");
            // A null or empty list is skipped, and grouping is not called.
            if (msgs != null && msgs.size() > 0) {
                teaWritePaper.groupMessagesByExam(msgs);
            }

        } else {
            teaWritePaper.showLongToast(teaWritePaper.context.getString(R.string.LoadError)
                    + result.getMessage());
        }
        // This runs on both success and failure, so student marks load after each draft load
        // finishes.
        teaWritePaper.loadStudentMarks();
    }

    @Override
    public String getName() {
        return "task.load.correctdraf";
    }

}
