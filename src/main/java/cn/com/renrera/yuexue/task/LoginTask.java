/*
 * Logs a user in with a username and password and stores the returned token pair in preferences.
 * It then fetches the current user and saves that user to the database and to preferences before
 * marking the session as logged in. The steps must run in this order because the user request
 * reads the token from preferences.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.User;

/**
 * 用户登录：取得令牌，加载当前用户并保存
 */
public class LoginTask extends BaseAsyncTask {

	private static final String TAG = LoginTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the username and params[1] the password.
		return login((String) params[0], (String) params[1]);
	}

	@Override
	public String getTaskName() {
		return "task.login";
	}

	protected TaskResult login(String username, String password) {
		TaskResult result = TaskResult.empty();
		try {
			AccessToken token = ApiFactory.getRequestClient().loginWithPassword(username, password);
			// ApiProxy每次调用时从这里读取令牌
			PrefUtils.putString("welnetor.accesstoken", token.getAccessToken());
			PrefUtils.putString("welnetor.accesskey", token.getMacKey());

			// If this request fails, the token entries already written stay in preferences, but
			// user_is_login is not set and the caller gets a failed result.
			User userModel = ApiFactory.getApiService().getCurrentUser();
			new UserDao().save(userModel);
			UserInfoTask.saveUserToPrefs(userModel);
			// 学生的班级即当前班级（群聊和作业面板、作业纸读取）；老师选班时改写
			PrefUtils.putString("current.grade.class", userModel.getClassid());
			PrefUtils.putString("current.grade.clsname", userModel.getClassnm());
			// Written last, so it becomes true only after every earlier step has succeeded.
			PrefUtils.putBoolean("user_is_login", true);

			result = TaskResult.success();
			result.putData("task.data", userModel);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
