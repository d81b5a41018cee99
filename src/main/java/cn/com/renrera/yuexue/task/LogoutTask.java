/*
 * Logs the current account out: it optionally notifies the server first, then clears every stored
 * preference and reports success.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.api.ApiFactory;

/**
 * 注销当前账号：参数为 1（有网络）时先通知服务器注销，然后清除保存的登录信息。
 */
public class LogoutTask extends BaseAsyncTask {

	private static final String TAG = LogoutTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.logout";
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Only an Integer 1 matches; a String "1" or any other value skips the server call. A
			// server failure jumps to the catch before the preferences are cleared, so local login
			// data stays.
			if (Integer.valueOf(1).equals(params[0])) {
				ApiFactory.getApiService().logout();
			}
			PrefUtils.clearAll();
			result = TaskResult.success();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
