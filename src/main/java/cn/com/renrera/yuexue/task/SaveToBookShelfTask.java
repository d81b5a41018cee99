/*
 * Calls addMyBook on the server with the book's book_attachment_id and attachment_id. It then
 * returns the book under "task.extra_obj" whether the call succeeded or failed, so the handler can
 * update that item either way.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.StoreBook;

public class SaveToBookShelfTask extends BaseAsyncTask {
	private static final String TAG = SaveToBookShelfTask.class.getSimpleName();
	private StoreBook book;
	
	public SaveToBookShelfTask(StoreBook book) {
		this.book =book;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveToBookShelf((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.save.to.book.shelf";
	}

	protected TaskResult saveToBookShelf(String... params) {
		TaskResult result = TaskResult.empty();
		
		try {
			// A null book fails here with a NullPointerException, which the catch turns into an
			// exception result.
			ApiFactory.getApiService().addMyBook(book.getBook_attachment_id(), book.getAttachment_id());
			
			result = TaskResult.success();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		
		result.putData("task.extra_obj", book);
		
		return result;
	}
}
