/*
 * Callback for deleting a homework task. On success it removes the task carried under the
 * "workData" key from the timeline's shared task list and redraws nothing itself.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.adapter.WorkTaskAdapter;
import cn.com.renrera.yuexue.model.WorkTask;

class WorkListDeleteHomeworkTask implements TaskCallback {

    final WorkListTimeLine timeLine;

    WorkListDeleteHomeworkTask(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public void handleResult(TaskResult result) {
        // The cast unboxes an Integer, so a result without "task.data" throws a
        // NullPointerException before success is checked.
        int code = (Integer)result.getData("task.data");
        WorkTaskAdapter taskAdapter = (WorkTaskAdapter)result.getData("task.extra_obj");
        WorkTask worktask = (WorkTask)result.getData("workData");
        
        if (result.isSuccess()) {
            timeLine.workTasks.remove(worktask);
        }
    }

    @Override
    public String getName() {
        return "task.del.homework";
    }

}
