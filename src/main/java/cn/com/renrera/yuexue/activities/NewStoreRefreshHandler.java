/*
 * Handler that reacts only to message code 999, by showing the activity's book type list; every
 * other code is ignored.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;

class NewStoreRefreshHandler extends Handler {

	final NewStoreBookActivity activity;
	
	NewStoreRefreshHandler(final NewStoreBookActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 999) {
			activity.showBookTypeList();
		}
	}
}
