/*
 * Loads work tasks through getWorkTasksByDate with three caller-supplied params and returns them
 * under "task.data". A failure yields an exception result.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.WorkTask;

import java.util.List;

public class WorkListTask extends BaseAsyncTask{
	
	public WorkListTask() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadWorkList((String[])params);
	}

	@Override
	public String getTaskName() {
		return "task.getworklist";
	}

	protected TaskResult loadWorkList(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<WorkTask> list = ApiFactory.getApiService().getWorkTasksByDate(params[0], params[1], params[2]);
			result = TaskResult.success();
			result.putData("task.data", list);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		// The third param is echoed back under "endDate" even when the load fails, so the handler
		// can tell which request the result belongs to. A null third param is simply left out.
		if (params[2] != null)
			result.putData("endDate", params[2]);

		return result;
	}
}
