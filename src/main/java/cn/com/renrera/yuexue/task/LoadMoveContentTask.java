/*
 * Loads MoveLessonContent entries for one String id in the background and wraps them, or any
 * thrown exception, in a TaskResult under "task.data".
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MoveLessonContent;

import java.util.List;

public class LoadMoveContentTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.move.move.content";
	}

	/**
	 * Params must be a String array; params[0] is passed to getMoveLessonContents.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * Any exception from the service call, including an index error when no params were given,
	 * becomes a failed result. None of these reach doInBackground's caller.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<MoveLessonContent> data = ApiFactory.getApiService().getMoveLessonContents(params[0]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}
}
