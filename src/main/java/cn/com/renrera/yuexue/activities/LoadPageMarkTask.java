/*
 * Listener for the named page-mark task. It passes the result's task.data list to
 * onPageMarksLoaded, and on failure shows the result's message as a toast.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.BookPageMark;

import java.util.List;

/**
 * Hands the book's page marks loaded from the server to the activity.
 */
class LoadPageMarkTask extends AbstractNamedTask {

	final SubjectBookActivity activity;

	LoadPageMarkTask(final SubjectBookActivity outerActivity, final String name) {
		super(name);
		this.activity = outerActivity;
	}

	/**
	 * The cast to List<BookPageMark> is unchecked, so element types are only checked when the
	 * activity reads them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			activity.onPageMarksLoaded((List<BookPageMark>) result.getData("task.data"));
		} else {
			activity.showToast(result.getMessage());
		}
	}
}
