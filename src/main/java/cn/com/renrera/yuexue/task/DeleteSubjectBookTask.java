/*
 * Removes a list of subject books first on the server and then from the local SubjectBookDao, and
 * returns the same list under "task.data". Local rows are deleted only after the remote call
 * returns, so a server failure leaves the local store unchanged.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.SubjectBookDao;
import cn.com.renrera.yuexue.model.SubjectBook;

import java.util.List;

public class DeleteSubjectBookTask extends BaseAsyncTask {
	private static final String TAG = DeleteSubjectBookTask.class.getSimpleName();
	private List<SubjectBook> books = null;
	
	public DeleteSubjectBookTask(List<SubjectBook> books) {
		this.books = books;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteSubjectBooks((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.del.subject.book";
	}

	protected TaskResult deleteSubjectBooks(String... params) {
		TaskResult result = TaskResult.empty();
		
		try {
			// Collects each book's my_book_id in list order. An empty list sends an empty array,
			// and a null list throws here and is caught below.
			String[] sendIds = new String[books.size()];
			for (int i = 0; i < books.size(); i++)
				sendIds[i] = books.get(i).getMy_book_id();
			ApiFactory.getApiService().deleteMyBooks(sendIds);
			
			new SubjectBookDao().deleteAll(books);
			
			result = TaskResult.success();
			result.putData("task.data", books);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		
		return result;
	}
}
