/*
 * Callback for loading the work list into the timeline. On success it merges the loaded tasks into
 * the timeline's shared list, ordered newest first by create date. It then saves the whole list
 * through the DAO, stops both the refresh and the load-more spinners, and rebuilds the groups. On
 * failure only pull-to-refresh stops, with false, and a long error toast is shown. Either way the
 * empty view is updated last.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.WorkTaskDao;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesUtils;

import java.util.List;

class WorkListLoadTask implements TaskCallback {

    final WorkListTimeLine timeLine;

    WorkListLoadTask(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            @SuppressWarnings("unchecked")
            List<WorkTask> us = (List<WorkTask>) result.getData("task.data");
            Log.d(WorkListTimeLine.TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!us size="+(us == null ? 0 : us.size()));
            if (us != null && us.size() > 0) {
                Log.d(WorkListTimeLine.TAG, "us size="+us.size());
                List<WorkTask> tasks = PraxesUtils.mergeWorkTasks(timeLine.workTasks, us, new WorkCreateDateComparator(this));
                timeLine.workTasks.clear();
                timeLine.workTasks.addAll(tasks);
            } 
            // The full merged list is saved even when the load returned no new tasks.
            WorkTaskDao userDao = new WorkTaskDao();
            userDao.saveAll(timeLine.workTasks);
            timeLine.listView.onRefreshComplete(true);
            timeLine.listView.onLoadMoreComplete();
            timeLine.rebuildGroups();
        } else {
            timeLine.listView.onRefreshComplete(false);
            timeLine.showLongToast(timeLine.context.getString(R.string.LoadError) + result.getMessage());
        }
        timeLine.updateEmptyView();
    }

    @Override
    public String getName() {
        return "task.getworklist";
    }

}
