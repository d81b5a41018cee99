/*
 * Background task that fetches correct-draft messages through the API service using two string
 * arguments and returns the list under "task.data". Any exception is turned into a result by
 * TaskResult.fromException instead of propagating.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

public class CorrectDraftTask extends BaseAsyncTask{
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadCorrectDraft((String[])params);
	}

	@Override
	public String getTaskName() {
		return "task.load.correctdraf";
	}

	protected TaskResult loadCorrectDraft(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// params[0] and params[1] are passed through in order. If there are fewer than two,
			// the call throws inside the try and the task returns an exception result.
			List<Message> list = ApiFactory.getApiService().getCorrectDraft(params[0],params[1]);
			result = TaskResult.success();
			result.putData("task.data", list);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
