/*
 * A Handler that forwards every message it receives to the student course paper view's
 * handleMessage, on the looper it was created on.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.os.Handler;
import android.os.Message;

class StudentCoursePaperHandler extends Handler {
    final StudentCoursePaperView coursePaperView;

    StudentCoursePaperHandler(StudentCoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }
    @Override
    public void handleMessage(Message msg) {
        coursePaperView.handleMessage(msg);
    }
}
