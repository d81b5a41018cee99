/*
 * Handles the task that loads existing learning groups. Success passes the list to the monitor,
 * and failure shows a long toast with the load-error text followed by the task message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * 获取已有学习分组
 */
class LoadLearnGroupTaskListener implements TaskCallback {
    
    final ClassroomMonitor monitor;
    
    LoadLearnGroupTaskListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List groups = (List) result.getData("task.data");
            monitor.setLearnGroups(groups);
        } else {
            monitor.showLongToast(monitor.context.getString(R.string.jiazhaifenzhu_error)
                    + result.getMessage());
        }
        // The empty view is updated after either outcome, so it reflects whatever groups the
        // monitor holds once this result is handled.
        monitor.updateGroupEmptyView();
    }

    @Override
    public String getName() {
        return "task.load.learngroup";
    }
}
