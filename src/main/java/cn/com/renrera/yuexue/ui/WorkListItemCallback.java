/*
 * Answers an adapter's assign request for a work task list by opening the timeline's group dialog
 * for that list.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.adapter.WorkListAdapter;
import cn.com.renrera.yuexue.model.WorkTaskList;

class WorkListItemCallback implements WorkListAdapter.OnAssignRequestListener {

    final WorkListTimeLine timeLine;

    WorkListItemCallback(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public void onAssignRequested(WorkTaskList task) {
        timeLine.showGroupDialog(task);
    }

}
