/*
 * Passes params[0] and params[1] to updateLearnGroup and returns success, or a logged failure if
 * the call or the array access throws.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

public class UpdateGroupNameTask extends BaseAsyncTask {
	
	private static final String TAG = UpdateGroupNameTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.updategroupname";
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The array must be a String[] at run time, or ClassCastException escapes before runTask
		// runs.
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			ApiFactory.getApiService().updateLearnGroup(
					params[0], 
					params[1]);
			
			result = TaskResult.success();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
