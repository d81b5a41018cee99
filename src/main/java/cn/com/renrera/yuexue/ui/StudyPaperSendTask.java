/*
 * Callback registered under a fixed name for sending a study paper. Success redraws the paper
 * list, and failure shows a long toast with a fixed prefix plus the result message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class StudyPaperSendTask implements TaskCallback {

    final StudyPaperList paperList;

    StudyPaperSendTask(StudyPaperList paperList) {
        this.paperList = paperList;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            paperList.refreshAdapter();
        } else {
            paperList.showLongToast("试卷发布错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.studypaper.send";
    }

}
