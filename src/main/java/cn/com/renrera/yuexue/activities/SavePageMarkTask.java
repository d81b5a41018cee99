/*
 * Listener for the page-mark save task. Success shows the book_mark_saved string and failure shows
 * the result's message, both as a toast; nothing else in the activity changes.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

/**
 * Tells whether the page mark reached the server.
 */
class SavePageMarkTask extends AbstractNamedTask {

	final SubjectBookActivity activity;

	SavePageMarkTask(final SubjectBookActivity outerActivity, final String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			activity.showToast(R.string.book_mark_saved);
		} else {
			activity.showToast(result.getMessage());
		}
	}
}
