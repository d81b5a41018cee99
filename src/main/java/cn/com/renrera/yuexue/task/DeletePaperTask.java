/*
 * Asks the API service to delete the exam paper named by params[0]. It returns the
 * TrainLimitPaperMode given at construction under "task.data", so the caller knows which paper the
 * result concerns.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

public class DeletePaperTask extends BaseAsyncTask {
	private TrainLimitPaperMode paper;

	public DeletePaperTask(TrainLimitPaperMode paper) {
		this.paper = paper;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deletePaper((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.del.paper";
	}

	protected TaskResult deletePaper(String... params) {
		TaskResult result = TaskResult.empty();
		
		try {
			ApiFactory.getApiService().deleteExamPaper(params[0]);

			result = TaskResult.success();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The paper is attached on both paths. When the delete throws, it goes onto the result
		// from TaskResult.empty().
		result.putData("task.data", paper);
		
		return result;
	}
}
