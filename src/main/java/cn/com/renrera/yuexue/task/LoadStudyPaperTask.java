/*
 * Fetches the details of one sent paper or courseware for a class and returns that single
 * StudyPaper under "task.data"; loadStudyPaper forwards its array to start unchanged.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.StudyPaper;

/**
 * 取一次发送的试卷/课件信息 (完成人数等): 参数为班级ID、发送ID。
 */
public class LoadStudyPaperTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.load.studypaper";
	}

	public void loadStudyPaper(String[] params) {
		start(params);
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Index 0 is the class id and index 1 the send id. A missing element or a wrong type
			// is caught and reported as a failure.
			StudyPaper data = ApiFactory.getApiService().getStudyPaperDetail((String) params[0], (String) params[1]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
