/*
 * Calls addPaperSend with the first three string params and returns its list, with the fragment
 * from the constructor attached so the caller can reach it when the task finishes.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.LoadSucessMsg;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;

import java.util.List;

public class SendThingToStuTask extends BaseAsyncTask {
	
	private SendBookToStuFragment fragment ;
	
	public SendThingToStuTask(SendBookToStuFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public String getTaskName() {
		return "task.teacher.sendThingTostu";
	}
	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		// Missing params throw inside this try, so they end as a failure result.
		try{
			List<LoadSucessMsg> data = ApiFactory.getApiService()
					.addPaperSend(params[0],params[1],params[2]);
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Attached after the try, so the fragment comes back on failure too.
		result.putData("task.extra_obj", fragment);
		return result;
	}
}
