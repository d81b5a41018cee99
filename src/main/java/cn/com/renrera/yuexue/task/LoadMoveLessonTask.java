/*
 * Loads MoveLesson entries in the background, choosing the API call by the role stored in
 * UserSession. Student sessions use getMoveLessons; every other role uses getTeacherMoveLessons.
 * Both receive the same two String params.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MoveLesson;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.List;

public class LoadMoveLessonTask extends BaseAsyncTask {

	@Override
	public String getTaskName() {
		return "task.move.move";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	/**
	 * Both branches store their list under the same "task.data" key, so the receiver handles the
	 * result identically whichever call was made.
	 */
	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Any user type that does not equal the STUDENT code, including null, falls into the
			// teacher branch.
			if (UserRole.STUDENT.code.equals(UserSession.getUserType())) {
				List<MoveLesson> data = ApiFactory.getApiService().getMoveLessons(params[0], params[1]);
				result = TaskResult.success();
				result.putData("task.data", data);
			} else {
				List<MoveLesson> data = ApiFactory.getApiService().getTeacherMoveLessons(params[0], params[1]);
				result = TaskResult.success();
				result.putData("task.data", data);
			}

		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
