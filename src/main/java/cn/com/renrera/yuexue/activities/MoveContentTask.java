/*
 * Listener for the lesson-content task. On success the returned contents replace lessonContents,
 * and then statistics, the lesson and the comments are loaded in that order.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * The lesson's content arrived: shows its statistics, logs a play and loads the comments.
 */
class MoveContentTask extends AbstractNamedTask {

	final VideoChatActivity activity;

	MoveContentTask(final VideoChatActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			// An empty or missing list changes nothing: the earlier contents stay and none of the
			// follow-up calls run.
			if (!CollectionUtils.isEmpty(list)) {
				activity.lessonContents.clear();
				// Contents are replaced before the three calls, so any of them reading
				// lessonContents sees the new entries.
				activity.lessonContents.addAll(list);
				activity.showStatistics();
				activity.loadLesson();
				activity.loadMoveInfo();
			}
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
