/*
 * Reports to the server how far into a book attachment the reader has got, using the attachment id
 * and page fixed at construction. The success result carries no data, so callers only learn
 * whether the upload worked; errors are logged and returned as failures.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

public class SaveBookReadTask extends BaseAsyncTask {

	private static final String tag = SaveBookReadTask.class.getSimpleName();
	private String attachmentId;
	private int page;

	/**
	 * The book and the page reached come from the constructor.
	 */
	public SaveBookReadTask(String attachmentId, int page) {
		this.attachmentId = attachmentId;
		this.page = page;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveBookRead();
	}

	@Override
	public String getTaskName() {
		return "task.save.bookread";
	}

	protected TaskResult saveBookRead() {
		TaskResult result = TaskResult.empty();
		try {
			// The task's run-time params are not read; both values come from the fields.
			ApiFactory.getApiService().saveBookRead(attachmentId, page);
			result = TaskResult.success();
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
