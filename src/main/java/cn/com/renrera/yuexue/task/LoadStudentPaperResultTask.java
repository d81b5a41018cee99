/*
 * Fetches a student's praxes results in the background from four String arguments and returns them
 * under "task.data". Failures are logged at debug level and returned as exception results.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

public class LoadStudentPaperResultTask extends BaseAsyncTask {

	private static final String	TAG	= LoadStudentPaperResultTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.load.student.paperresult";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * Requires four params, passed to getStudentPraxesResults in the same order. Fewer params
	 * cause an index error, which is caught and reported as a failure.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<PaperPraxes> datas = ApiFactory.getApiService().getStudentPraxesResults(params[0], params[1], params[2], params[3]);
			result = TaskResult.success();
			result.putData("task.data", datas);
		} catch (Exception e) {
			Log.d(TAG, "LoadStudyPaperResultTask", e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
