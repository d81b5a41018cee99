/*
 * Listener for the named comment-list task. On success it replaces the activity's comments,
 * updates the no-comment layout and rebuilds the chat adapter. On failure it shows the load error.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * Shows the lesson's comments, or the no-comment layout when there are none.
 */
class CommentListTask extends AbstractNamedTask {

	final VideoChatActivity activity;

	CommentListTask(final VideoChatActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			// The list is cleared and refilled in place rather than replaced, so anything holding
			// this same list object sees the new rows.
			activity.commentList.clear();
			activity.commentList.addAll(list);
			activity.updateCommentVisibility(activity.commentList);
			activity.setupChatAdapter();
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
