/*
 * Reloads a list of learning groups in the background from two String arguments and returns it as
 * "task.data" in a TaskResult. Any exception is turned into a failed result instead of
 * propagating.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.LearnGroup;

import java.util.List;

/**
 * 重新加载分组
 */
public class LoadLearnGroupTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.load.learngroup";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * params[0] and params[1] go to getLearnGroups in that order. With fewer than two params the
	 * index error is caught and reported as a failure.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<LearnGroup> data = ApiFactory.getApiService().getLearnGroups(params[0], params[1]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
