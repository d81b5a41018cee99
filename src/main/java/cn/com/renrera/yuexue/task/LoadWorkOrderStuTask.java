/*
 * Loads the students who received a work order, for one class, paper and send, and returns them
 * under "task.data"; errors become a failed result.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.WorkOrderComplStuMode;

import java.util.List;

/**
 * 加载收到任务单的学生
 */
public class LoadWorkOrderStuTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.load.workorderstu";
	}

	/**
	 * Params: class id, paper id, send id.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// The cast to String[] is outside the try, so an array of another runtime type throws
		// instead of producing a failed result. Missing elements inside loadStudents are caught.
		return loadStudents((String[]) params);
	}

	protected TaskResult loadStudents(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<WorkOrderComplStuMode> data = ApiFactory.getApiService().getWorkOrderStudents(params[0], params[1], params[2]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
