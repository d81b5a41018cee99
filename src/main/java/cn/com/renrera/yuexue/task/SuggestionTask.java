/*
 * Sends the text in params[0] through sendSuggestion and returns success, or a failure result
 * after logging the exception.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

public class SuggestionTask extends BaseAsyncTask {

	private static final String TAG = SuggestionTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.suggestion";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			// A missing params[0] throws inside the try and so becomes a failure result.
			ApiFactory.getApiService().sendSuggestion(params[0]);
			result = TaskResult.success();
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
