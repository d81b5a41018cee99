/*
 * Fetches reading information for the book id given to the constructor, saves it through
 * BookReadInfoDao, and returns it under "task.data"; failures are logged and returned as a failed
 * result.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.BookReadInfoDao;
import cn.com.renrera.yuexue.model.BookReadInfo;

public class BookReadTask extends BaseAsyncTask {

	private static final String tag = BookReadTask.class.getSimpleName();
	private String bookId;

	@Override
	protected Object doInBackground(Object... params) {
		return loadBookRead((String[]) params);
	}

	public BookReadTask(String bookId) {
		this.bookId = bookId;
	}

	@Override
	public String getTaskName() {
		return "task.load.bookread";
	}

	protected TaskResult loadBookRead(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// The id comes from the constructor field; the execute parameters are ignored.
			BookReadInfo bookRead = ApiFactory.getApiService().getBookReadInfo(
					bookId);
			BookReadInfoDao breDao = new BookReadInfoDao();
			// Saving happens before success is built, so an error while storing fails the whole
			// task even though the fetch worked.
			breDao.save(bookRead);
			result = TaskResult.success();
			result.putData("task.data", bookRead);
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
