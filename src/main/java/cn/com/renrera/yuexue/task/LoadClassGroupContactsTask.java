/*
 * Loads a class's group contacts in the background and wraps them in a TaskResult. The list is
 * stored under "task.data" on success, and an exception becomes TaskResult.fromException.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MessageContacts;

import java.util.List;

/**
 * 班级的群组（群聊组和学习小组）加载任务；参数：班级ID
 */
public class LoadClassGroupContactsTask extends BaseAsyncTask {

	private static final String	TAG	= LoadClassGroupContactsTask.class.getSimpleName();

	@Override
	public String getTaskName() {
		return "task.newmessage.group";
	}

	/**
	 * start(classId)
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be the class id String. This cast sits outside runTask's try block, so a
		// missing or wrong argument throws instead of returning a failed result.
		return runTask((String) params[0]);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			List<MessageContacts> data = ApiFactory.getApiService().getMyGroups(params[0]);
			// The success result replaces the empty one only after the call returns. An exception
			// skips this step and replaces the result with the failure instead.
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
