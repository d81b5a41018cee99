/*
 * Turns each layout resize into a handler message for the login activity, which LoginHandler hands
 * to handleStateMessage. A height change from 1200 to 700 sends code 3, while equal heights send
 * 2.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Message;

import cn.welnetor.extra.widget.resize.ResizeListener;

class LoginResizeListener implements ResizeListener {

	final LoginActivity activity;
	
	LoginResizeListener(final LoginActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// 3 when the layout got shorter, 2 otherwise
		int what = (h < oldh) ? 3 : 2;
		Message msg = new Message();
		msg.what = what;
		activity.handler.sendMessage(msg);
	}
}
