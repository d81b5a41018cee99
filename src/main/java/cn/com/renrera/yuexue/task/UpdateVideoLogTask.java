/*
 * Reports a video id and an int time, both fixed at construction, through updateVideoLog; the
 * string params are ignored and the outcome is success or a logged failure.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;

/**
 * 视频播放记录日志
 *
 */
public class UpdateVideoLogTask extends BaseAsyncTask {

	private static final String TAG = UpdateVideoLogTask.class.getSimpleName();

	private String videoId;
	/**
	 * Passed as is; this class does no range or unit check on it.
	 */
	private int time;
	
	public UpdateVideoLogTask(String videoId,int time) {
		super();
		this.videoId = videoId;
		this.time = time;
	}
	
	
	@Override
	public String getTaskName() {
		return "task.video.updateVideoLog";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			ApiFactory.getApiService().updateVideoLog(videoId, time);
			result = TaskResult.success();
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

	
}
