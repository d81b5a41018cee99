/*
 * Fetches the exam papers for the course, grade type and textbook given to the constructor, tags
 * each paper with the course id, saves them through ExamPaperDao, and returns them under
 * "task.data". The grade type is also attached to every result, failed or not.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.ExamPaperDao;
import cn.com.renrera.yuexue.model.ExamPaper;

import java.util.Iterator;
import java.util.List;

public class StudyPapersTask extends BaseAsyncTask {
	private String courseId;
	private String gradeType;
	private String textbookId;

	public StudyPapersTask(String courseId, String gradeType, String textbookId) {
		this.courseId = courseId;
		this.gradeType = gradeType;
		this.textbookId = textbookId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadStudyPapers((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.loadstudypapers";
	}

	protected TaskResult loadStudyPapers(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			String username = params[0];
			String bookType = null;
			String bookId = null;
			// the second parameter is read according to the grade type
			if ("1".equals(gradeType)) {
				bookType = params[1];
			} else if ("0".equals(gradeType)) {
				bookId = params[1];
			}
			List<ExamPaper> data = ApiFactory.getApiService().getExamPapers(courseId,
					textbookId, username, bookType, bookId);
			if (data != null) {
				Iterator<ExamPaper> itr = data.iterator();
				while (itr.hasNext()) {
					ExamPaper paper = itr.next();
					// Stamped before saveAll so the saved objects carry the course id.
					paper.setCourseid(courseId);
				}
			}
			new ExamPaperDao().saveAll(data);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Set after the catch so callers can tell which mode ran even when the load failed.
		result.putData("task.exec.type", gradeType);
		return result;
	}

}
