/*
 * Send-icon handler for one TaskListAdapter row. When clicked, it looks up the task at its stored
 * position in the adapter's list and passes it to sendCallback.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

class TaskSendClickListener implements View.OnClickListener {
    final TaskListAdapter adapter;
    private final int position;

    TaskSendClickListener(TaskListAdapter taskadapter, int position) {
        adapter = taskadapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.sendCallback.onTaskSend(adapter.taskList.get(position));
    }
}
