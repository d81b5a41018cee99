/*
 * Handler the video page can send message 0 to, immediately or delayed, to hide the
 * volume/brightness overlay. Every other code does nothing.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0 hides the volume/brightness overlay of the video page.
 */
class MessageHandler extends Handler {

	final VideoChatActivity activity;

	MessageHandler(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.volumeBrightnessLayout.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}
}
