/*
 * Asks the server for the latest version info on a background thread. Any exception is logged and
 * turned into a null result. onPostExecute stores the result, then compares the server
 * version_code with the installed versionCode. A higher server code sets the "has_new_version"
 * preference, tells the listener and shows an update dialog. Otherwise the listener hears
 * onLatestVersion.
 */
package cn.com.renrera.yuexue.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.VersionInfo;

/**
 * 检查最新版本：服务器上的版本号大于本应用的versionCode时提示下载更新
 */
public class CheckLatestVersionTask extends AsyncTask<Void, Integer, VersionInfo> {

	private static final String TAG = CheckLatestVersionTask.class.getSimpleName();

	public interface VersionCheckListener {
		void onNewVersion();

		void onLatestVersion();
	}

	/**
	 * latestVersion is package-private and is assigned even when the result is null. The two
	 * dialog click listeners are given this task.
	 */
	VersionInfo latestVersion;

	private VersionCheckListener updateListener;

	public void setUpdateListener(VersionCheckListener updateListener) {
		this.updateListener = updateListener;
	}

	/** 当前界面，对话框显示在它上面 */
	Context getContext() {
		// This may return null when no activity is current, and onPostExecute then stops without
		// calling the listener.
		return BCApplication.getInstance().getCurrentActivity();
	}

	@Override
	protected VersionInfo doInBackground(Void... params) {
		try {
			return ApiFactory.getApiService().getVersionInfo();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(VersionInfo result) {
		latestVersion = result;
		Context context = getContext();
		// On a failed request or with no current activity, nothing is saved or shown and neither
		// listener method runs.
		if (result == null || context == null) {
			return;
		}
		int versionCode = AppUtils.getPackageInfo(context).versionCode;
		// Only a strictly higher code counts as new. For example, server 12 against installed 11
		// shows the dialog, while 11 against 11 reports onLatestVersion.
		if (result.getVersion_code() > versionCode) {
			// The preference is written before the listener and dialog, so it is already set when
			// onNewVersion runs.
			PrefUtils.putBoolean("has_new_version", true);
			if (updateListener != null) {
				updateListener.onNewVersion();
			}
			DialogUtils.createAlertBuilder(context, "发现新版本 " + result.getVersion_name(), result.getDescription())
					.setPositiveButton("立即更新", new RetryClickListener(this))
					.setNegativeButton("以后再说", new DismissClickListener(this))
					.show();
		} else if (updateListener != null) {
			updateListener.onLatestVersion();
		}
	}
}
