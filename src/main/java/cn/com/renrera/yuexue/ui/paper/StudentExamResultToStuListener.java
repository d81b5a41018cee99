/*
 * Handles the task named task.load.student.paperresult for the student's own exam view. Success
 * passes the praxes list from task.data to setPraxesList, and failure shows a long toast with the
 * task's message.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

import java.util.List;

class StudentExamResultToStuListener implements TaskCallback {
    final StudentExamPaperViewToStu examViewToStu;

    StudentExamResultToStuListener(StudentExamPaperViewToStu examViewToStu) {
        this.examViewToStu = examViewToStu;
    }
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List pras = (List) result.getData("task.data");
            examViewToStu.setPraxesList(pras);
        } else {
            examViewToStu.showLongToast("取学生试卷错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.load.student.paperresult";
    }
}
