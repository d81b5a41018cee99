/*
 * Tells the server that a student received an exam paper, writes the status the server returns
 * into the given paper, saves it locally and returns that same paper object under "task.data".
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.ExamPaperDao;
import cn.com.renrera.yuexue.model.ExamPaper;

/**
 * 学生接收试卷, 服务器返回新的状态并保存到本地。
 */
public class ReceivePaperTask extends BaseAsyncTask {
	private ExamPaper paper;

	public ReceivePaperTask(ExamPaper paper) {
		this.paper = paper;
	}

	@Override
	public String getTaskName() {
		return "task.receive.paper";
	}

	@Override
	protected Object doInBackground(Object... params) {
		TaskResult result = TaskResult.empty();
		try {
			String status = ApiFactory.getApiService().receiveExamPaper(paper.getPaper_id(), paper.getExamId());
			// The caller's object is changed in place. If the local save then fails, the object
			// keeps the new status even though the result is a failure.
			paper.setStatus(status);
			new ExamPaperDao().save(paper);
			result = TaskResult.success();
			result.putData("task.data", paper);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
