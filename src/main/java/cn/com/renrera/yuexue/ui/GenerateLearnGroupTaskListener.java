/*
 * Receives the result of the learning-group generation task named task.generate.learngroup. On
 * success, the groups go to the monitor and the group dialog closes. On failure, a long toast
 * shows the error text followed by the task message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * 生成学习分组
 */
class GenerateLearnGroupTaskListener implements TaskCallback {
    
    final ClassroomMonitor monitor;

    GenerateLearnGroupTaskListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List groups = (List) result.getData("task.data");
            monitor.setLearnGroups(groups);
            monitor.groupDialog.dismiss();
        } else {
            monitor.showLongToast(monitor.context.getString(R.string.shengchenfenzhu_error)
                    + result.getMessage());
        }
        // Runs on both paths, so the empty view matches the monitor's groups after either success
        // or failure.
        monitor.updateGroupEmptyView();
    }

    @Override
    public String getName() {
        return "task.generate.learngroup";
    }
}
