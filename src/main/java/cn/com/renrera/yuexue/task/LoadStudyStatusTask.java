/*
 * Fetches how far the students of a class have got with one send, optionally filtered by status,
 * and returns the list under "task.data".
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.StudyStatus;

import java.util.List;

/**
 * 取学生完成情况: 参数为班级ID、发送ID、状态 (可为空)。
 */
public class LoadStudyStatusTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.load.studystatus";
	}

	public void loadStudyStatus(String[] params) {
		start(params);
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			// All three elements are read, so callers must pass a three-element array even when
			// the status is empty; a shorter array ends in a failed result.
			List<StudyStatus> data = ApiFactory.getApiService().getStudyStatuses((String) params[0], (String) params[1], (String) params[2]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
