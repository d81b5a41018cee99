/*
 * Task callback that fills the teacher view's student list from the loaded result, refreshes the
 * header and starts the revision load built by buildSubmitRequest; an empty result calls
 * resetLimitAndLoad instead.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

/**
 * Loads the students for a teacher's work-order view, then the current student's replies.
 */
class LoadStuWorkOrderCallback implements TaskCallback {

    final WorkOderStuWritePaperForTea teaWritePaper;

    LoadStuWorkOrderCallback(WorkOderStuWritePaperForTea teaWritePaper) {
        this.teaWritePaper = teaWritePaper;
    }


    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List msgs = (List) result.getData("task.data");
            if (msgs != null && msgs.size() > 0) {
                // The list is cleared and refilled in place only for a non-empty result, so a
                // failed or empty load keeps the previous students.
                teaWritePaper.studentList.clear();
                teaWritePaper.studentList.addAll(msgs);
                teaWritePaper.updateHeaderInfo();
                teaWritePaper.loadRevision(teaWritePaper.buildSubmitRequest());
            } else {
                teaWritePaper.resetLimitAndLoad();
            }

        } else {
            teaWritePaper.showLongToast(teaWritePaper.context.getString(R.string.LoadError)
                    + result.getMessage());
        }
        
        // Navigation buttons are updated after either branch, once the list may have changed.
        teaWritePaper.updateStudentNavButtons();
    }

    @Override
    public String getName() {
        return "task.load.workorderstu";
    }

}
