/*
 * Sends a profile update, then stores the returned user in the local database and the default
 * preferences before reporting success with that user. saveUserToPrefs, also callable from the
 * rest of the package, writes the profile fields, adjusts AppState and starts device registration,
 * so a profile save that reaches success has also started registration.
 */
package cn.com.renrera.yuexue.task;

import android.content.SharedPreferences;
import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.api.param.ProfileRequest;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.util.AppState;

public class UserInfoTask extends BaseAsyncTask {

	private static final String TAG = UserInfoTask.class.getSimpleName();

	
	private ProfileRequest request;
	
	public UserInfoTask(ProfileRequest request) {
		super();
		this.request = request;
	}

	@Override
	public String getTaskName() {
		return "task.userinfo";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			User userModel = ApiFactory.getApiService().updateUserInfo(request);

			UserDao dao = new UserDao();
			// The database save and the preference write run before success is set; if either
			// throws, the result is a failure even though the server already accepted the update.
			dao.save(userModel);

			// 保存用户信息到Preference
			saveUserToPrefs(userModel);

			result = TaskResult.success();
			result.putData("task.data", userModel);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

	// 将用户信息保存到Preference
	static void saveUserToPrefs(User userModel) {
		SharedPreferences preferences = PrefUtils.getDefaultPrefs();
		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("welnetor.userscreenname", userModel.getNickname());
		editor.putString("welnetor.username", userModel.getUsername());
		editor.putString("welnetor.userid", String.valueOf(userModel.getId()));
		editor.putString("welnetor.usertype", userModel.getUsertype());
		editor.putString("welnetor.profileurl", userModel.getPortrait());
		editor.putString("welnetor.company", userModel.getDeptname());
		editor.putString("welnetor.usergender",
				String.valueOf(userModel.getGender()));
		editor.putString("welnetor.user.json", userModel.getJsonStr());

		// commit writes synchronously and its boolean is only logged; a false return does not stop
		// the steps below.
		boolean d = editor.commit();
		Log.d(TAG, "初始化参数：" + String.valueOf(d));

		if(AppState.index==1){
			AppState.enabled = false;
		}
		// 设备注册.	
		try {
			// Errors from starting registration are caught and logged here so they never reach
			// runTask's failure path.
			new RegisterDeviceTask().execute();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	
	}
}
