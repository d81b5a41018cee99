/*
 * Listener for the watch-record update task. Success needs no handling. A failure writes the
 * result's message to the debug log under this class's simple name, and nothing is shown to the
 * user.
 */
package cn.com.renrera.yuexue.activities;

import android.util.Log;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;

/**
 * The watch record update (UpdateMoveMsgTask) hands back no data; a failure is only logged.
 */
class MovemsgUpdateTask extends AbstractNamedTask {

	private static final String TAG = MovemsgUpdateTask.class.getSimpleName();

	final VideoChatActivity activity;

	MovemsgUpdateTask(final VideoChatActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (!result.isSuccess()) {
			Log.d(TAG, "update watch record: " + result.getMessage());
		}
	}
}
