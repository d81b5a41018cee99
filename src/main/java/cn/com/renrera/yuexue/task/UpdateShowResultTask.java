/*
 * Sets a paper's show-result value on the server through setShowResult and, once that returns,
 * writes the same value into the local StudyPaper and saves it with StudyPaperDao.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.StudyPaperDao;
import cn.com.renrera.yuexue.model.StudyPaper;

public class UpdateShowResultTask extends BaseAsyncTask{

	private StudyPaper paper = null;
	
	public UpdateShowResultTask(StudyPaper paper) {
		super();
		this.paper = paper;
	}
	
	@Override
	public String getTaskName() {
		return "task.update.show.result";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			ApiFactory.getApiService().setShowResult(paper.getSendId(),
					params[0]);
			
			result = TaskResult.success();
			// The local copy changes only after the server call returned; a failing save still
			// turns the result into a failure even though the server was updated.
			paper.setShow_result(params[0]);
			new StudyPaperDao().save(paper);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
