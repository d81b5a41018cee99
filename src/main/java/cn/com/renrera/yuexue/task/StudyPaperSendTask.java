/*
 * Sends a stored study paper to the given groups through sendPaper and, when the server returns a
 * paper, copies its publication status into the local object and saves it with StudyPaperDao.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.StudyPaperDao;
import cn.com.renrera.yuexue.model.StudyPaper;

public class StudyPaperSendTask extends BaseAsyncTask{

	StudyPaper studyPaper = null;
	
	public StudyPaperSendTask(StudyPaper studyPaper) {
		super();
		this.studyPaper = studyPaper;
	}

	@Override
	public String getTaskName() {
		return "task.studypaper.send";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			String send_groups = params[0];
			StudyPaper paper = ApiFactory.getApiService().sendPaper(studyPaper.getSendId(), send_groups );
			// A null reply leaves the empty result from above and no local change.
			if(paper != null){
				result = TaskResult.success();
				studyPaper.setPublicStatus(paper.getPublicStatus());
				// If this save throws, the catch turns the already set success into a failure.
				new StudyPaperDao().save(studyPaper);
			}
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
