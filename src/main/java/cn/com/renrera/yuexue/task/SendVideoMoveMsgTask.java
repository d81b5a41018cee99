/*
 * Sends params[0] to addVideoLog and returns the reply list under task.data; an exception becomes
 * a failure result without being logged.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MoveContentPlay;

import java.util.List;

/**
 * 提交视频互动
 *
 */
public class SendVideoMoveMsgTask extends BaseAsyncTask {

	
	@Override
	public String getTaskName() {
		return "task.video.send.movemsg.tonet";
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The argument array must be a String[] at run time; otherwise this cast throws
		// ClassCastException before runTask's try is reached.
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			List<MoveContentPlay> data = ApiFactory.getApiService()
					.addVideoLog(params[0]);
			// Reached only after addVideoLog returned.
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		return result;
	}
	
}
