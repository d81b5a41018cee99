/*
 * Fetches a list of MoveConmmentList items for one String id in the background and returns it
 * under "task.data", or an exception result on any failure.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MoveConmmentList;

import java.util.List;

public class LoadMoveCommentListTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.move.conment.list";
	}

	/**
	 * Params must be a String array; only the first value is passed to getMoveComments.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * Starts from TaskResult.empty() and replaces it either with a success holding the list or
	 * with fromException. A missing params[0] is therefore also reported as a failure rather than
	 * thrown.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<MoveConmmentList> data = ApiFactory.getApiService().getMoveComments(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
