/*
 * Loads store books for a BookQuery in the background. On success it returns the list under
 * "task.data" and the query under "task.extra_obj", so the receiver can see which query, for
 * example which page, produced the list.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.api.param.BookQuery;
import cn.com.renrera.yuexue.model.StoreBook;

import java.util.List;

/**
 * @see 教材仓库数据加载任务
 */
public class LoadStoreBookTask extends BaseAsyncTask {

	private static final String	TAG	= LoadStoreBookTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.load.store.book";
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Unlike the String-based tasks, the runtime array must be a BookQuery[]; any other array
		// type fails this cast.
		return runTask((BookQuery[]) params);
	}

	protected TaskResult runTask(BookQuery... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<StoreBook> data = ApiFactory.getApiService().getStoreBooks(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
			// The query goes in only on success; a failed result carries just the exception.
			result.putData("task.extra_obj", params[0]);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
