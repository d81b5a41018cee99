/*
 * Applies the result of the homework delete task, which is matched to this callback by the name
 * getName returns. On success it deletes the task from the local store and from its work list, or
 * only blanks the content if it was the last task, then refreshes the nested task adapter. On
 * failure it shows the server message.
 */
package cn.com.renrera.yuexue.adapter;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.WorkTaskDao;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.WorkTaskList;

class TaskDeleteCallback implements TaskCallback {
	final WorkListAdapter adapter;

	TaskDeleteCallback(WorkListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleResult(TaskResult result) {
		// The position indexes the outer adapter's items, so the items must not have been
		// reordered between starting the task and receiving the result.
		int posion = (Integer) result.getData("task.data");

		WorkTaskAdapter workTaskAdapter = (WorkTaskAdapter) result.getData("task.extra_obj");
		WorkTask pop = (WorkTask) result.getData("workData");
		Log.d(WorkListAdapter.TAG, "adapter+pos= " + workTaskAdapter + "  " + posion);

		WorkTaskList workTaskList = adapter.items.get(posion);
		if (result.isSuccess()) {// 只有执行成功才删除
			if (workTaskList.getWorktask().size() == 1) {
				WorkTaskDao workTaskDao = new WorkTaskDao();
				workTaskDao.deleteByHomeworkId(workTaskList.getWorktask().get(0).getHomework_id());
				workTaskList.getWorktask().get(0).setHomework_content("");
			} else {
				WorkTaskDao workTaskDao = new WorkTaskDao();
				workTaskDao.deleteByHomeworkId(pop.getHomework_id());
				// The remaining tasks are renumbered from 1. For example, removing sequence 2 of 3
				// leaves sequences 1 and 2.
				workTaskList.getWorktask().remove(pop);
				for (int i = 0; i < workTaskList.getWorktask().size(); i++) {
					workTaskList.getWorktask().get(i).setTasksquence(i + 1);
				}
			}
			workTaskAdapter.setSinging(workTaskList.isSing());
			workTaskAdapter.setTasks(workTaskList.getWorktask());
			workTaskAdapter.notifyDataSetChanged();
		} else {
			adapter.activity.showLongToast(adapter.context.getString(R.string.delete_homework) + result.getMessage());
		}
	}

	@Override
	public String getName() {
		return "task.del.homework";
	}
}
