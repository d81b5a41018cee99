/*
 * Wraps two strings as name/value pairs, sends them through getMoveLesson and reports only success
 * or failure; nothing from the call is put in the result.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.oauth.http.NameValuePair;
import cn.com.renrera.yuexue.api.ApiFactory;

public class UpdateMoveMsgTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.video.update.movemsg";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Builds the same oldpwd/newpwd pairs as ChangePasswordTask, but sends them through
			// getMoveLesson.
			NameValuePair[] parameters = { 
					new NameValuePair("oldpwd", params[0]), 
					new NameValuePair("newpwd", params[1])
					};
			ApiFactory.getApiService().getMoveLesson(parameters);

			// Reached only after getMoveLesson returned.
			result = TaskResult.success();
		} catch (Exception e) {
			// Exceptions, including too few params, become a failure result without being logged.
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
