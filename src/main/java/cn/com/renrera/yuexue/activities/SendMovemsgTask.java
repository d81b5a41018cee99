/*
 * Listener for the play-log task. On success the returned entries replace the activity's playList;
 * on failure a long toast shows the load error string followed by the result's message.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * Keeps the play log the server opened, so leaving the page can report the play time into it.
 */
class SendMovemsgTask extends AbstractNamedTask {

	final VideoChatActivity activity;

	SendMovemsgTask(final VideoChatActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			activity.playList.clear();
			// The list object is kept and only its contents change, so anything holding it sees
			// the new log.
			activity.playList.addAll(list);
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
