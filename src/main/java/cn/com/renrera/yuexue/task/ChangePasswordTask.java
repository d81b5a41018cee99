package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.oauth.http.NameValuePair;
import cn.com.renrera.yuexue.api.ApiFactory;

public class ChangePasswordTask extends BaseAsyncTask {

	private static final String TAG = ChangePasswordTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		// Shares its task name with SuggestionTask, so anything matching results by name cannot
		// tell the two apart.
		return "task.suggestion";
	}

	@Override
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Both values are passed as given; null params become null values.
			NameValuePair[] parameters = { 
					new NameValuePair("oldpwd", params[0]), 
					new NameValuePair("newpwd", params[1])
					};
			ApiFactory.getApiService().changePassword(parameters);

			// Reached only after changePassword returned.
			result = TaskResult.error();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
