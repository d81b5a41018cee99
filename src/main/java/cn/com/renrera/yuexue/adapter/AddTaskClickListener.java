/*
 * Appends a blank task to one work list when the detail fragment asks for a refresh. It then
 * pushes the updated list into the nested task adapter so the new row appears. The outer adapter
 * is held only for its context, which the limit toast uses.
 */
package cn.com.renrera.yuexue.adapter;

import android.util.Log;
import android.widget.Toast;

import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.model.WorkTaskList;
import cn.com.renrera.yuexue.ui.workListDetailFragment;
import cn.com.renrera.yuexue.util.UserSession;

class AddTaskClickListener implements workListDetailFragment.RefreshCallback {
	final WorkListAdapter adapter;
	private final WorkTaskList workTaskList;
	private final WorkTaskAdapter taskAdapter;

	AddTaskClickListener(WorkListAdapter adapter, WorkTaskList workTaskList, WorkTaskAdapter taskAdapter) {
		this.adapter = adapter;
		this.workTaskList = workTaskList;
		this.taskAdapter = taskAdapter;
	}

	@Override
	public void onRefresh() {
		Log.d(WorkListAdapter.TAG, "-------setAddonClick");
		// A list is capped at nine tasks. With nine tasks already present, a toast is shown and
		// nothing is added. With three tasks, the new task gets sequence 4.
		if (workTaskList.getWorktask().size() >= 9) {
			Toast.makeText(adapter.context, "超出添加数量", Toast.LENGTH_LONG).show();
			return;
		} else {
			WorkTask work = new WorkTask();
			work.setTasksquence(workTaskList.getWorktask().size() + 1);
			work.setSubjectid(workTaskList.getSubjectid());
			work.setClassid(UserSession.getCurrentGradeClass());
			// An empty homework id marks the task as unsaved. DeleteTaskClickListener relies on
			// this to remove such a task in memory instead of through the delete task.
			work.setHomework_id("");
			work.setHomework_content("");
			workTaskList.getWorktask().add(work);
			workTaskList.setWorktask(workTaskList.getWorktask());
			taskAdapter.setSinging(workTaskList.isSing());
			taskAdapter.setTasks(workTaskList.getWorktask());
			taskAdapter.notifyDataSetChanged();
		}
	}
}
