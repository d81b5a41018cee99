/*
 * Dispatches login screen messages on the handler's thread: code 1 enables server input, codes 2
 * and 3 go to handleStateMessage, and any other code is ignored.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

	final LoginActivity activity;
	
	LoginHandler(final LoginActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what) {
			activity.enableServerInput();
		} else if (2 == msg.what || 3 == msg.what) {
			activity.handleStateMessage(msg.what);
		}
	}
}
