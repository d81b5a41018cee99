/*
 * Fetches the learn group list the API service returns for the id in params[0] and returns it
 * under "task.data"; an exception becomes a failed result without being logged.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.LearnGroup;

import java.util.List;

public class ClassAllStudentTask extends BaseAsyncTask {
	@Override
	protected Object doInBackground(Object... params) {
		return loadClassStudents((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.getClassAllStudent";
	}

	protected TaskResult loadClassStudents(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<LearnGroup> data = ApiFactory.getApiService().getClassAllStudents(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			// The error is carried only in the result, so callers must inspect it.
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
