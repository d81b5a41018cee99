/*
 * Handles the task named task.load.students, which returns the class's students. On success it
 * stores the list in the monitor; on failure it shows the load-error text plus the task message.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * 处理获得班级学生回调
 */
class LoadStudentsTaskListener implements TaskCallback {
    final ClassroomMonitor monitor;
    
    LoadStudentsTaskListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            Log.d(ClassroomMonitor.TAG, "loadStusListener");
            List users = (List) result.getData("task.data");
            monitor.setUsers(users);
        } else {
            monitor.showLongToast(monitor.context.getString(R.string.LoadError)
                    + result.getMessage());
        }
        // Refreshes the empty view after both outcomes, so a failed load still leaves it
        // consistent with the monitor's current users.
        monitor.updateEmptyView();
    }

    @Override
    public String getName() {
        return "task.load.students";
    }
}
