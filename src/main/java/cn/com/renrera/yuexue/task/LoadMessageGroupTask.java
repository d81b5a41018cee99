/*
 * Loads message groups in the background, saves them through MessageGroupDao, and returns them in
 * a TaskResult. The constructor's type decides which single API argument params[0] fills. The type
 * is echoed back under "task.exec.type" on both success and failure.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.dao.MessageGroupDao;
import cn.com.renrera.yuexue.model.MessageGroup;

import java.util.List;

/**
 * @see 关联分组数据加载任务
 */
public class LoadMessageGroupTask extends BaseAsyncTask {

	private static final String	TAG	= LoadMessageGroupTask.class.getSimpleName();

	private String				type;

	public LoadMessageGroupTask(String type) {
		this.type = type;
	}

	@Override
	public String getTaskName() {
		return "task.load.msg.ct.group";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			String userType = null;
			String classId = null;
			// With type "1", params[0] is sent as the user type and the class id stays null. With
			// "0" it is sent as the class id instead. Any other type sends both as null.
			if ("1".equals(type)) {
				userType = params[0];
			} else if ("0".equals(type)) {
				classId = params[0];
			}
			List<MessageGroup> data = ApiFactory.getApiService().getMessageGroups(userType, classId);
			MessageGroupDao dao = new MessageGroupDao();
			// Everything returned is saved before the success result is built, so a save failure
			// turns the whole task into a failed result.
			dao.saveAll(data);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		// Runs after the try/catch, so the receiver gets the type even when loading failed.
		result.putData("task.exec.type", type);
		return result;
	}

}
