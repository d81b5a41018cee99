/*
 * Listener for the named reading-progress task. It passes the result's task.data to
 * onReadInfoLoaded, and on failure shows the result's message as a toast.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.BookReadInfo;

/**
 * Hands the reading progress loaded from the server to the activity.
 */
class LoadBookReadTask extends AbstractNamedTask {

	final SubjectBookActivity activity;

	LoadBookReadTask(final SubjectBookActivity outerActivity, final String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			// The cast expects a BookReadInfo or null under task.data; anything else throws
			// ClassCastException here.
			activity.onReadInfoLoaded((BookReadInfo) result.getData("task.data"));
		} else {
			activity.showToast(result.getMessage());
		}
	}
}
