/*
 * Background task that fetches the page marks for the id in params[0] through the API service and
 * returns them under "task.data"; failures are logged and returned as a failed result.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.BookPageMark;

import java.util.List;

public class BookPageMarkTask extends BaseAsyncTask {

	private static final String tag = BookPageMarkTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		return loadPageMarks((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.load.book.page.mark";
	}

	protected TaskResult loadPageMarks(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// The list is passed through unchanged, null included, and nothing is stored locally.
			List<BookPageMark> data = ApiFactory.getApiService().getBookPageMarks(
					params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
