/*
 * Uploads a BookPageMark held from construction and, on success, returns that same mark under
 * "task.data"; errors are logged and become a failed result. The task's run-time params are not
 * read.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.BookPageMark;

public class SaveBookPageMarkTask extends BaseAsyncTask {

	private static final String tag = SaveBookPageMarkTask.class.getSimpleName();
	private BookPageMark pageMark;

	/**
	 * Uploads the mark's local picture for its book and page.
	 */
	public SaveBookPageMarkTask(BookPageMark pageMark) {
		this.pageMark = pageMark;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveMark();
	}

	@Override
	public String getTaskName() {
		return "task.save.book.page.mark";
	}

	protected TaskResult saveMark() {
		TaskResult result = TaskResult.empty();
		try {
			// Any value this call returns is not used; the mark handed back is exactly the object
			// passed to the constructor.
			ApiFactory.getApiService().saveBookPageMark(pageMark);
			result = TaskResult.success();
			result.putData("task.data", pageMark);
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
