/*
 * Registers this device with the server under its Android ID and, once that works, saves the id
 * and starts the message services. doInBackground does the network call off the main thread;
 * onPostExecute then passes the TaskResult to handleResult on the main thread, which reads the
 * current activity from BCApplication. Any params given to execute are ignored.
 */
package cn.com.renrera.yuexue.task;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.service.PullMessgeService;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.service.LockPushletService;

public class RegisterDeviceTask extends AsyncTask<String, Integer, TaskResult>{
	
	private static final String TAG = RegisterDeviceTask.class.getSimpleName();

	@Override
	protected TaskResult doInBackground(String... params) {
		return registerDevice(params);
	}
	
	@Override
	protected void onPostExecute(TaskResult result) {
		handleResult(result);
	}
	
	//注册设备，返回注册的设备标识，即device-id
	protected TaskResult registerDevice(String... params) {
		TaskResult result = TaskResult.empty();
		// An exception in this block is only logged, so the result stays the empty one created
		// above rather than the success or error set below.
		try {
			ContentResolver resolver = BCApplication.getInstance().getContentResolver();
			String deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
			// A blank ANDROID_ID is not registered; error() is used to mark that case for
			// handleResult.
			if (StringUtils.isNotBlank(deviceId)) {
				// The second argument is a fixed "1"; the id is returned as the success message so
				// handleResult can store it.
				ApiFactory.getApiService().registerDevice(deviceId, "1");
				result = TaskResult.success(deviceId);
			} else {
				result = TaskResult.error();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return result;
	}
	
	//注册成功，则启动消息推送服务;否则发出提示
	protected void handleResult(TaskResult result) {
		BaseActivity activity = BCApplication.getInstance().getCurrentActivity();
		// This is the branch taken after a completed registration: it stores the id and starts the
		// pull and push services.
		if (result.isSuccess()) {
			// Stored before the activity check, so the id is kept even when no activity is current
			// and the services are not started.
			PrefUtils.putString("welnetor.deviceId", result.getMessage());
			if(null!=activity) {
				PullMessgeService.startPullService(activity);
				Intent intent = new Intent(activity, LockPushletService.class);
				intent.setAction(LockPushletService.actionPrefix + ".START");
				activity.startService(intent);
			}
		} else if (result.isError() && activity !=null) {
			activity.showToast("设备的唯一标识获取失败");
		}
	}

}
