/*
 * Tells the API service to leave the exam paper whose id is in params[0]; the result carries no
 * data, only success or the exception, which is also logged.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

public class LeaveExamTask extends BaseAsyncTask {

	private static final String tag = LeaveExamTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		return leaveExam((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.leave.exam";
	}

	protected TaskResult leaveExam(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			ApiFactory.getApiService().leaveExamPaper(params[0]);
			// Success means only that the call returned without throwing.
			result = TaskResult.success();
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
