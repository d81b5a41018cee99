package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.oauth.http.NameValuePair;
import cn.com.renrera.yuexue.api.ApiFactory;

public class UpdateMoveMsgTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.updateMoveMsg";
	}

	@Override
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Builds the same oldpwd/newpwd pairs as ChangePasswordTask, but sends them through
			// updateMoveMsg.
			NameValuePair[] parameters = { 
					new NameValuePair("oldpwd", params[0]), 
					new NameValuePair("newpwd", params[1])
					};
			ApiFactory.getApiService().updateMoveMsg(parameters);

			// Reached only after updateMoveMsg returned.
			result = TaskResult.error();
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
