/*
 * Fetches the members of one group in the background and wraps the list, or the thrown exception,
 * in a TaskResult under "task.data".
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.GroupMember;

import java.util.List;

public class LoadGroupMemberTask extends BaseAsyncTask {

	/**
	 * 加载移动后的组成员
	 */

	@Override
	public String getTaskName() {
		return "task.load.memeber";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * params[0] is the only argument passed to getGroupMembers. A missing argument raises an index
	 * exception inside the try and becomes a failed result.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<GroupMember> data = ApiFactory.getApiService().getGroupMembers(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
