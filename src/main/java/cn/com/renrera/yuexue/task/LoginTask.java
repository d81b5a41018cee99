package cn.com.renrera.yuexue.task;

import android.content.SharedPreferences;
import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.util.AppState;

/**
 * 用户登录：取得令牌，加载当前用户并保存
 */
public class LoginTask extends BaseAsyncTask {

	private static final String TAG = LoginTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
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

			User userModel = ApiFactory.getApiService().getCurrentUser();
			new UserDao().save(userModel);
			saveUserToPrefs(userModel);
			PrefUtils.putBoolean("user_is_login", true);

			result = TaskResult.error();
			result.putData("task.data", userModel);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

	// 将用户信息保存到Preference (与UserInfoTask相同)
	private void saveUserToPrefs(User userModel) {
		SharedPreferences.Editor editor = PrefUtils.getDefaultPrefs().edit();
		editor.putString("welnetor.userscreenname", userModel.getNickname());
		editor.putString("welnetor.username", userModel.getUsername());
		editor.putString("welnetor.userid", String.valueOf(userModel.getId()));
		editor.putString("welnetor.usertype", userModel.getUsertype());
		editor.putString("welnetor.profileurl", userModel.getPortrait());
		editor.putString("welnetor.company", userModel.getDeptname());
		editor.putString("welnetor.usergender", String.valueOf(userModel.getGender()));
		editor.putString("welnetor.user.json", userModel.getJsonStr());
		// 学生的班级即当前班级（群聊和作业面板、作业纸读取）；老师选班时改写
		editor.putString("current.grade.class", userModel.getClassid());
		editor.putString("current.grade.clsname", userModel.getClassnm());
		editor.commit();

		if (AppState.index == 1) {
			AppState.enabled = false;
		}
		// 设备注册.
		new RegisterDeviceTask().execute();
	}
}
