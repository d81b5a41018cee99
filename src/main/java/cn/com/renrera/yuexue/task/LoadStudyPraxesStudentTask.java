/*
 * Loads the per-student praxes list in the background. The paper, group and class ids given to the
 * constructor are combined with two String params passed at execution. The list, or any exception,
 * is returned in a TaskResult.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperPraxesStudent;

import java.util.List;

public class LoadStudyPraxesStudentTask extends BaseAsyncTask {

	private static final String TAG = LoadStudyPraxesStudentTask.class.getSimpleName();

	private String paperId;

	private String groupId;

	private String classId;

	public LoadStudyPraxesStudentTask(String paperId, String groupId, String classId) {
		this.paperId = paperId;
		this.groupId = groupId;
		this.classId = classId;
	}

	@Override
	public String getTaskName() {
		return "task.load.study.praxes.stu";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * The three constructor ids come first, then params[0] and params[1], in that order. With
	 * fewer than two params the index error is caught and returned as a failure.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<PaperPraxesStudent> data = ApiFactory.getApiService().getPaperPraxesStudents(paperId, groupId, classId, params[0], params[1]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			// Failures are logged at debug level only, then wrapped in the exception result.
			Log.d(TAG, "LoadPaperPraxesStuTask", e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
