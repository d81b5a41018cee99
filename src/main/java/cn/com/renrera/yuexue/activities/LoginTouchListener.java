/*
 * Arms a delayed message 1 on touch down and cancels it on touch up, so only a held press reaches
 * LoginHandler, which then enables server input.
 */
package cn.com.renrera.yuexue.activities;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {

	final LoginActivity activity;
	
	LoginTouchListener(final LoginActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		
		// Holding the touch for six seconds delivers message 1
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1), 40 * 150);
		} else if (action == MotionEvent.ACTION_UP) {
			activity.handler.removeMessages(1);
		}
		
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
