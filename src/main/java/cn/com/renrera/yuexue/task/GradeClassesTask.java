/*
 * Fetches all grade classes from the API service, caches them through GradeClassDao and returns
 * the list under "task.data". The local save runs before the success result is created, so a
 * storage error discards the downloaded list and yields an exception result.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.model.GradeClass;

import java.util.List;

public class GradeClassesTask extends BaseAsyncTask {
	@SuppressWarnings("unused")
	private static final String TAG = GradeClassesTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		// The params are passed along but never read by loadClasses.
		return loadClasses((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.getclasses";
	}

	protected TaskResult loadClasses(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<GradeClass> list = ApiFactory.getApiService().getGradeClasses();

			new GradeClassDao().saveAll(list);

			result = TaskResult.success();
			result.putData("task.data", list);

		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
