/*
 * Runnable for the video activity that empties messageEdit; it sends nothing itself.
 */
package cn.com.renrera.yuexue.activities;

/**
 * Clears the input once a comment has been handed to the send task.
 */
class SendRunnable implements Runnable {

	final VideoChatActivity activity;

	SendRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageEdit.setText("");
	}
}
