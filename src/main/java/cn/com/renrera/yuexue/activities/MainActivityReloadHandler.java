/*
 * Handler wrapped around MainActivity so that a message with code 999, sent now or delayed, calls
 * reloadData and rebuilds the current tab page's view.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the activity's data on message 999.
 */
class MainActivityReloadHandler extends Handler {

	final MainActivity activity;
	
	MainActivityReloadHandler(final MainActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		// Every other code is ignored.
		if (msg.what == 999) {
			activity.reloadData();
		}
	}
}
