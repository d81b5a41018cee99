/*
 * Loads the students of one class from the server in the background and returns them under
 * "task.data"; a failure becomes a failed result and is not logged.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MonitorUser;

import java.util.List;

/**
 * 加载班级学生
 */
public class LoadStudentsTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.load.students";
	}

	/**
	 * Params must be a String array whose first value is the class id.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// The cast sits outside the try block, so the array reaching doInBackground must itself be
		// a String[]. Any other runtime type throws a ClassCastException instead of producing a
		// failed result.
		return loadStudents((String[]) params);
	}

	protected TaskResult loadStudents(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<MonitorUser> data = ApiFactory.getApiService().getMonitorUsers(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
