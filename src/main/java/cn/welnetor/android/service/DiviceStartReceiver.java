/*
 * On boot completion, starts the message pull service only when the "welnetor" preferences record
 * the user as logged in. A missing flag counts as logged out, and any other action is ignored
 * after the log line.
 */
package cn.welnetor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.welnetor.android.util.PrefUtils;

public class DiviceStartReceiver extends BroadcastReceiver {
	private static final String TAG = "DiviceStartReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(TAG,"-----------------------开机完成-------------------");
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			boolean isLogin = PrefUtils.getPrefs(
					"welnetor").getBoolean(
					"user_is_login", false);
			if (isLogin)
				PullMessgeService.startPullService(context);
		}
	}
}
