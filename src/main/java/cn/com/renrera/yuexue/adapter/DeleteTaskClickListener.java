/*
 * Decides how to delete one task of a work list. A task with a homework id and a locally stored
 * record is deleted through the outer adapter's server task; any other task is changed in memory.
 * When only one task remains, its content is blanked instead of removing it, so the list is not
 * emptied here.
 */
package cn.com.renrera.yuexue.adapter;

import android.util.Log;
import android.widget.Toast;

import cn.com.renrera.yuexue.dao.WorkTaskDao;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.WorkTaskList;
import cn.com.renrera.yuexue.ui.workListDetailFragment;

class DeleteTaskClickListener implements workListDetailFragment.WorkTaskCallback {
	final WorkListAdapter adapter;
	private final WorkTaskList workTaskList;
	private final int position;
	private final WorkTaskAdapter taskAdapter;

	DeleteTaskClickListener(WorkListAdapter adapter, WorkTaskList workTaskList, int position, WorkTaskAdapter taskAdapter) {
		this.adapter = adapter;
		this.workTaskList = workTaskList;
		this.position = position;
		this.taskAdapter = taskAdapter;
	}

	@Override
	public void onTaskChosen(WorkTask workTask) {
		Log.d(WorkListAdapter.TAG, "-------setDeletonClick");
		WorkTaskDao workTaskDao = new WorkTaskDao();
		// The local lookup decides whether the task counts as saved. A non-empty id with no stored
		// record still takes the in-memory route.
		final WorkTask pop = workTaskDao.findByHomeworkId(workTask.getHomework_id());
		// With a single task left, the toast tells the user that clearing the content is enough.
		if (workTaskList.getWorktask().size() == 1) {
			Toast.makeText(adapter.context, "清除数据即可!", Toast.LENGTH_LONG).show();
			if (workTask.getHomework_id().length() > 0 && pop != null) {
				adapter.startDeleteTask(workTask.getHomework_id(), position, taskAdapter, workTask);
			} else {
				workTaskList.getWorktask().get(0).setHomework_content("");
				taskAdapter.setSinging(workTaskList.isSing());
				taskAdapter.setTasks(workTaskList.getWorktask());
				taskAdapter.notifyDataSetChanged();
			}
		} else {
			if (workTask.getHomework_id().length() > 0 && pop != null) {
				adapter.startDeleteTask(workTask.getHomework_id(), position, taskAdapter, workTask);
			} else {
				// 删除当前那条记录
				for (int k = workTaskList.getWorktask().size() - 1; k >= 0; k--) {
					if (workTaskList.getWorktask().get(k).equals(workTask)) {
						workTaskList.getWorktask().remove(workTask);
					}
				}
				// Sequences are renumbered from 1 after a removal. For example, deleting the
				// second of three tasks leaves sequences 1 and 2.
				for (int i = 0; i < workTaskList.getWorktask().size(); i++) {
					workTaskList.getWorktask().get(i).setTasksquence(i + 1);
				}
				taskAdapter.setSinging(workTaskList.isSing());
				taskAdapter.setTasks(workTaskList.getWorktask());
				taskAdapter.notifyDataSetChanged();
			}
		}
	}
}
