/*
 * Creates learning-group members on the server and then reads back the resulting groups in one
 * background run. The params are shared: index 0 goes to both calls, indexes 2 to 4 only to
 * generation and index 1 only to the load, so at least five strings are needed. If either call
 * fails, the task returns an exception result and no list.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.LearnGroup;

import java.util.List;

/**
 * 生成学习圈
 */
public class GenerateLearnGroupTask extends BaseAsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return generateLearnGroup((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.generate.learngroup";
	}
	
	protected TaskResult generateLearnGroup(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			/*
			 * generate learn group 
			 */
			ApiFactory.getApiService().generateGroupMembers(params[0], params[2], params[3], params[4]);

			/*
			 * load generated learn group
			 */
			List<LearnGroup> list = ApiFactory.getApiService().getLearnGroups(params[0], params[1]);
			result = TaskResult.success();
			result.putData("task.data", list);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
