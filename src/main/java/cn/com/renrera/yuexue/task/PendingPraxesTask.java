/*
 * Loads the pending PaperPraxes for the single key in params[0] from the API service and returns
 * them under "task.data".
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

public class PendingPraxesTask extends BaseAsyncTask {
	private static final String TAG = PendingPraxesTask.class.getSimpleName();
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadPendingPraxes((String[])params);
	}

	@Override
	public String getTaskName() {
		return "task.get.pending";
	}
	
	protected TaskResult loadPendingPraxes(String... params) {
		TaskResult result = TaskResult.empty();
		
		try {
			List<PaperPraxes> list = ApiFactory.getApiService().getPendingPraxes(params[0]);
			result = TaskResult.success();
			result.putData("task.data", list);
		} catch (Exception e) {
			// Failures are logged at debug level with the stack trace and then converted into an
			// exception result, so the caller sees them through TaskResult rather than as an
			// uncaught error.
			Log.d(TAG, "GetPendingPraxes", e);
			result = TaskResult.fromException(e);
		}
		
		return result;
	}
}
