/*
 * Handler that turns message codes into calls on SubjectBookActivity, so the activity can queue or
 * delay these steps. Codes other than the four are ignored.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;

/**
 * The book screen's timed steps: 999 loads the book, 100 hides the bars after the first look,
 * 200 shows the mark of the page in arg1, 300 saves the reading progress.
 */
class SubjectBookHandler extends Handler {

	final SubjectBookActivity activity;

	SubjectBookHandler(final SubjectBookActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 999) {
			activity.loadBook();
		} else if (msg.what == 100) {
			// Code 100 always passes true; no code here passes false.
			activity.animateBottomBars(true);
		} else if (msg.what == 200) {
			activity.handleMarkForPage(msg.arg1);
		} else if (msg.what == 300) {
			activity.saveReadProgress();
		}
	}
}
