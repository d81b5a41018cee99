/*
 * Downloads the full course list from the API service, stores it locally through CourseDao, then
 * returns it under "task.data". The save happens before the success result is built. A storage
 * failure therefore turns the whole task into an exception result even though the download itself
 * succeeded.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.CourseDao;
import cn.com.renrera.yuexue.model.Course;

import java.util.List;

public class CoursesTask extends BaseAsyncTask {
	private static final String TAG = CoursesTask.class.getSimpleName();

	@Override
	protected Object doInBackground(Object... params) {
		// The params are passed along but never read, because getCourses takes no arguments.
		return loadCourses((String[]) params);
	}

	@Override
	public String getTaskName() {
		return "task.getcourses";
	}

	protected TaskResult loadCourses(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<Course> list = ApiFactory.getApiService().getCourses();
			Log.d(TAG,"CoursesTask");
			new CourseDao().saveAll(list);

			result = TaskResult.success();
			result.putData("task.data", list);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}

		return result;
	}
}
