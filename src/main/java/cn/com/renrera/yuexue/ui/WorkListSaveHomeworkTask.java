/*
 * Applies the result of saving one timeline group of homework tasks. Besides the saved tasks, the
 * result carries the group index, that group's voice icon view and its adapter. On success the
 * group's sing flag is cleared and passed to the adapter, and the adapter and the icon are
 * redrawn. The group is then saved through the DAO and merged into the timeline's shared task
 * list.
 */
package cn.com.renrera.yuexue.ui;

import android.widget.ImageView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.WorkTaskAdapter;
import cn.com.renrera.yuexue.dao.WorkTaskDao;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.WorkTaskList;

import java.util.List;

class WorkListSaveHomeworkTask implements TaskCallback {

    final WorkListTimeLine timeLine;

    WorkListSaveHomeworkTask(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleResult(TaskResult result) {
        // The group is looked up before success is checked, so the "posion" index must be valid
        // even for failed results.
        int posion = (Integer) result.getData("posion");
        ImageView voiceSing = (ImageView) result.getData("task.extra_obj");
        WorkTaskAdapter taskAdapter = (WorkTaskAdapter) result.getData("adapter");
        WorkTaskList taskList = timeLine.taskGroups.get(posion);
        if (result.isSuccess()) {
            List<WorkTask> works = (List<WorkTask>) result.getData("task.data");
            if (works != null && works.size() > 0) {
                for(int i = 0; i < works.size(); i++){
                    // Ids are matched by index, so the id of the i-th returned task goes to the
                    // i-th task in the group. The group must hold at least as many tasks as were
                    // returned.
                    taskList.getWorktask().get(i).setHomework_id(works.get(i).getHomework_id());
                }
                taskList.setSing(false);
                taskAdapter.setSinging(taskList.isSing());
                taskAdapter.setTasks(taskList.getWorktask());
                taskAdapter.notifyDataSetChanged();
                voiceSing.setBackgroundResource(R.drawable.edit);
                voiceSing.setContentDescription(timeLine.context.getString(R.string.work_edit));
                WorkTaskDao userDao = new WorkTaskDao();
                userDao.saveAll(taskList.getWorktask());
                List<WorkTask> us = CollectionUtils.mergeLists(timeLine.workTasks,taskList.getWorktask());
                timeLine.workTasks.clear();
                timeLine.workTasks.addAll(us);
            } 
        } else {
            timeLine.activity.showToast(timeLine.context.getString(R.string.LoadError) + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.save.homework";
    }

}
