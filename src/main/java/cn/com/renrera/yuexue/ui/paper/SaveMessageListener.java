/*
 * Callback for the task named task.send.message on the student exam view. Each result is logged at
 * debug level under the view's TAG. A second log line marks the success branch before
 * exitPaintMode is called.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

/**
 * Leaves paint mode once the message save succeeds. On failure it does nothing.
 */
class SaveMessageListener implements TaskCallback {
    final StudentExamPaperViewToStu examViewToStu;

    SaveMessageListener(StudentExamPaperViewToStu examViewToStu) {
        this.examViewToStu = examViewToStu;
    }
    @Override
    public void handleResult(TaskResult result) {
        Log.d(StudentExamPaperViewToStu.TAG,"SavePaperListener---");
        if(result.isSuccess()){
            Log.d(StudentExamPaperViewToStu.TAG,"TaskResult result---");
            examViewToStu.exitPaintMode();
        }
    }

    @Override
    public String getName() {
        return "task.send.message";
    }
}
