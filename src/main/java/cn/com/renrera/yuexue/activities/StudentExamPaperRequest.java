/*
 * Listener for the chapter-task load. On success it rebuilds the activity's taskModels from the
 * result, then groups and refreshes them; on failure it shows the load error.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TaskListModel;

import java.util.List;

/**
 * 章节任务加载完成后按类型分组并刷新列表
 */
class StudentExamPaperRequest extends AbstractNamedTask {

	final TaskListActivity activity;

	StudentExamPaperRequest(TaskListActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			// The list is cleared before the null check, so a null result leaves no tasks rather
			// than the old ones.
			activity.taskModels.clear();
			List<TaskListModel> tasks = (List<TaskListModel>) result.getData("task.data");
			if (tasks != null) {
				activity.taskModels.addAll(tasks);
			}
			// refreshTasks comes after groupTasks, so it works on groups built from the new
			// taskModels.
			activity.groupTasks();
			activity.refreshTasks();
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
