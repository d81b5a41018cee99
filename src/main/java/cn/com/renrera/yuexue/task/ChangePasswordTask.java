/*
 * Sends an old and a new password to the API service and reports the outcome as a TaskResult,
 * turning any exception into a logged failure result.
 */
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
		return "task.updatePWD";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// params[0] is the old and params[1] the new password; with fewer than two strings the
			// index error is caught below and becomes a failure result.
			NameValuePair[] parameters = { 
					new NameValuePair("oldpwd", params[0]), 
					new NameValuePair("newpwd", params[1])
					};
			ApiFactory.getApiService().changePassword(parameters);

			result = TaskResult.success("密码修改成功");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
