/*
 * Fetches the training papers of one folder and returns them under "task.data", tagged with the
 * refresh flag given at construction.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

import java.util.List;

/**
 * The teacher's training papers of a folder; answers under the student list's name, so one
 * callback fills either list.
 */
public class LoadTrainPaperListTask extends BaseAsyncTask {

	String	refreshOrNot;

	@Override
	public String getTaskName() {
		return "task.paper.list";
	}

	public LoadTrainPaperListTask(String refreshornot) {
		this.refreshOrNot = refreshornot;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// params[0] is the folder id. The array reaching doInBackground must be a String[]
			// because of the cast there.
			List<TrainLimitPaperMode> data = ApiFactory.getApiService().getTrainPapers(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Set after the try, so failed results carry the same flag as successful ones.
		result.putData("refreshornot", refreshOrNot);
		return result;
	}

}
