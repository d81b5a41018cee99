/*
 * Fetches the student's grade code list from the API service and returns it under "task.data"; an
 * exception becomes a failed result without logging.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.Gradecode;

import java.util.List;

public class SingleGradecodeTask extends BaseAsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		return loadGradecode((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.student.single_gradecode";
	}

	protected TaskResult loadGradecode(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// The execute parameters are ignored, since this call takes no arguments.
			List<Gradecode> data = ApiFactory.getApiService().getStudentInfo();
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
