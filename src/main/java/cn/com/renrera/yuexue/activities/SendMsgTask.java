/*
 * Listener for the comment-post task. Success calls loadMoveInfo so the comments are fetched
 * again. Failure shows the send_error string followed by the result's message in a long toast.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

/**
 * A comment was posted: the comments are loaded again.
 */
class SendMsgTask extends AbstractNamedTask {

	final VideoChatActivity activity;

	SendMsgTask(final VideoChatActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			activity.loadMoveInfo();
		} else {
			activity.showLongToast(activity.context.getString(R.string.send_error) + result.getMessage());
		}
	}
}
