/*
 * Loads the limited-training paper list for one String argument in the background. The
 * constructor's refresh marker is echoed back under "refreshornot", so the receiver can tell a
 * refresh from another kind of load.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

import java.util.List;

public class LoadPaperListTask extends BaseAsyncTask {

	String	refreshOrNot;

	@Override
	public String getTaskName() {
		return "task.paper.list";
	}

	public LoadPaperListTask(String refreshornot) {
		this.refreshOrNot = refreshornot;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * params[0] is passed to getLimitedTrainPapers. Any failure, including a missing argument,
	 * becomes an exception result.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<TrainLimitPaperMode> data = ApiFactory.getApiService().getLimitedTrainPapers(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Added after the try/catch, so the marker accompanies both successful and failed results.
		result.putData("refreshornot", refreshOrNot);
		return result;
	}

}
