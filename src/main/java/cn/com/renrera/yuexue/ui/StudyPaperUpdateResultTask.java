/*
 * Callback for updating shown results that redraws the study paper list on success and shows the
 * message in a long toast on failure.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class StudyPaperUpdateResultTask implements TaskCallback {

    final StudyPaperList paperList;

    StudyPaperUpdateResultTask(StudyPaperList paperList) {
        this.paperList = paperList;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            paperList.refreshAdapter();
        } else {
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of passing null.
            paperList.showLongToast("" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.update.show.result";
    }

}
