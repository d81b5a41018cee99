/*
 * Background task that fetches one class's member list from the API service and returns it in a
 * TaskResult under "task.data"; an exception is logged and becomes a failed result instead of
 * propagating.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.GroupMember;

import java.util.List;

public class AllStudentTask extends BaseAsyncTask {

	private static final String tag = AllStudentTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		return loadAllStudents((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.all.stu";
	}

	protected TaskResult loadAllStudents(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// params[0] goes straight to getClassMembers; calling the task with no arguments
			// throws here and ends in the catch.
			List<GroupMember> data = ApiFactory.getApiService().getClassMembers(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
