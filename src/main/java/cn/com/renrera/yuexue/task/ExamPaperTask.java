/*
 * Loads the task list for the current user and picks the API call by role. Teachers get
 * getTaskLists with params[0], params[1] and an empty third argument. Everyone else gets
 * queryTaskLists with three caller-supplied params. The list is also kept in the taskList field
 * and returned under "task.data".
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.List;

public class ExamPaperTask extends BaseAsyncTask {

	private List<TaskListModel> taskList;

	@Override
	protected Object doInBackground(Object... params) {
		return loadExamPapers((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.student.getMyExamPaper_stu";
	}

	protected TaskResult loadExamPapers(String... params) {
		TaskResult result = TaskResult.empty();

		try {
			if(UserRole.TEACHER.value.equals(UserSession.getUserType())){
				taskList = ApiFactory.getApiService().getTaskLists(
						params[0], params[1], "");
			}else{
				// Non-teacher callers must supply at least three params, otherwise the catch
				// returns an exception result.
				taskList = ApiFactory.getApiService().queryTaskLists(
						params[0], params[1], params[2]);
			}

			result = TaskResult.success();
			result.putData("task.data", taskList);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
