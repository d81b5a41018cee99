/*
 * Deletes one homework on the server and hands back the adapter, list position and WorkTask the
 * caller supplied, so the result handler can update the matching row.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.adapter.WorkTaskAdapter;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.WorkTask;

public class DeleteHomeworkTask extends BaseAsyncTask {
	private static final String TAG = DeleteHomeworkTask.class.getSimpleName();
	private WorkTask workTask;
	private WorkTaskAdapter adapter;
	/**
	 * Starts at -1, but the only constructor always overwrites it with the caller's position.
	 */
	private int position = -1;

	public DeleteHomeworkTask(int position,WorkTaskAdapter adapter,WorkTask workTask) {
		this.position = position;
		this.adapter = adapter;
		this.workTask = workTask;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteHomework((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.del.homework";
	}

	protected TaskResult deleteHomework(String... params) {
		TaskResult result = TaskResult.empty();
		
		try {
			// params[0] is the only argument sent to the delete call.
			ApiFactory.getApiService().deleteHomework(params[0]);
			result = TaskResult.success();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// These extras are attached whether or not the delete succeeded, so the handler always
		// receives the adapter, the boxed position and the work item.
		result.putData("task.extra_obj", adapter);
		result.putData("task.data", new Integer(position));
		result.putData("workData", workTask);
		
		return result;
	}
}
