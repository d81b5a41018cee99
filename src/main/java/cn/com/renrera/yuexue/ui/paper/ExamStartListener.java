/*
 * Handles the result of the task named task.start.exam. On success it hands the praxes list from
 * task.data to the exam view. On failure it shows the task's message in a long toast and sets the
 * start state back to false.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

import java.util.List;

class ExamStartListener  implements TaskCallback {
    final TeacherExamPaperView examView;

    ExamStartListener(TeacherExamPaperView examView) {
        this.examView = examView;
    }
    @Override
    public void handleResult(TaskResult result) {
        if(result.isSuccess()){
            List praxesList = (List) result.getData("task.data");
            examView.onPraxesLoaded(praxesList);
        }else{
            examView.showLongToast("取试卷习题错误:"+result.getMessage());
            examView.setStartState(false);
        }
    }

    @Override
    public String getName() {
        return "task.start.exam";
    }
}
