/*
 * Loads unfinished papers for the two caller-supplied keys params[0] and params[1] and returns
 * them as WisdomSourceModel items under "task.data". Any exception, including one from missing
 * params, becomes TaskResult.fromException.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.WisdomSourceModel;

import java.util.List;

public class WisdomSourceTask extends BaseAsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return loadWisdomSource((String[])params);
	}

	@Override
	public String getTaskName() {
		return "task.wisdomsource";
	}

	protected TaskResult loadWisdomSource(String... params) {
		TaskResult result = TaskResult.empty();

		try {
			List<WisdomSourceModel> list = ApiFactory.getApiService().getUnfinishedPapers(params[0],params[1]);

			result = TaskResult.success();
			result.putData("task.data", list);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
