/*
 * Downloads the whole bookshelf, writes it into the local SubjectBookDao store, then answers with
 * a local search for the type given at construction. The returned list therefore comes from the
 * store and not straight from the download, so it reflects whatever the store holds after the
 * save.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.SubjectBookDao;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.util.List;

/**
 * 加载书架书籍: keeps the whole shelf locally and hands back the books of one type.
 */
public class LoadSubjectBookTask extends BaseAsyncTask {
	private static final String TAG = LoadSubjectBookTask.class.getSimpleName();
	private String type;

	public LoadSubjectBookTask(String type) {
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadSubjectBooks();
	}

	@Override
	public String getTaskName() {
		return "task.load.subject.book";
	}

	protected TaskResult loadSubjectBooks() {
		TaskResult result = TaskResult.empty();
		try {
			List<SubjectBook> books = ApiFactory.getApiService().getSubjectBooks();
			SubjectBookDao dao = new SubjectBookDao();
			dao.saveAll(books);

			result = TaskResult.success();
			// The search runs only after saveAll has returned, so the freshly saved books are
			// included. A failure in either step is logged and returned as a failed result.
			result.putData("task.data", dao.search(type, null));
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
