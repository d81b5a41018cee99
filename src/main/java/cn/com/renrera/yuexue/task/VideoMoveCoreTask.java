/*
 * Sends two strings to addScoreLog and returns its list under task.data; an exception is logged
 * and converted to a failure result.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.isScoreSucess;

import java.util.List;

/**
 * 更新视频互动记录
 *
 */
public class VideoMoveCoreTask extends BaseAsyncTask {

	private static final String TAG = VideoMoveCoreTask.class.getSimpleName();

	
	@Override
	public String getTaskName() {
		return "task.video.movecore";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			// params[0] and params[1] are read inside the try, so too few params end as a failure
			// result.
			List<isScoreSucess> data = ApiFactory.getApiService()
					.addScoreLog(params[0], params[1]);
			// Reached only after addScoreLog returned.
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}
	
}
