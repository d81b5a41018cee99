/*
 * Passes four string params straight to the API's saveCorrectDraft and reports success or a logged
 * failure.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

public class SaveTeacherPaperMarkTask extends BaseAsyncTask {

	private static final String TAG = SaveTeacherPaperMarkTask.class.getSimpleName();
	
	@Override
	public String getTaskName() {
		return "task.teacher.save.paper.mark";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		// This line is outside the try, so fewer than four params throw
		// ArrayIndexOutOfBoundsException out of runTask instead of giving a failure result.
		Log.d(TAG, "params[3] = " + params[3]);
		try{
			ApiFactory.getApiService().saveCorrectDraft(params[0], params[1], params[2], params[3]);
			// Reached only after saveCorrectDraft returned; no data is attached.
			result = TaskResult.success();
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
