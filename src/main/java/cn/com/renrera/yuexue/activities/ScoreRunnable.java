/*
 * Runnable the video activity can post or run. It only makes scoreButton visible and never hides
 * it.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

/**
 * Shows the submit button once a rating has been chosen.
 */
class ScoreRunnable implements Runnable {

	final VideoChatActivity activity;

	ScoreRunnable(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scoreButton.setVisibility(View.VISIBLE);
	}
}
