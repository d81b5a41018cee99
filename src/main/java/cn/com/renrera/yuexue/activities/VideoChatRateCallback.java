package cn.com.renrera.yuexue.activities;

import android.widget.Toast;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * Reports the outcome of a rating task to the user through the owning activity.
 */
class VideoChatRateCallback extends AbstractNamedTask {

	final VideoChatActivity activity;
	
	VideoChatRateCallback(final VideoChatActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// The toast below is shown only when isSuccess() returns true and the data list is
		// non-empty; otherwise nothing is shown.
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			if (!CollectionUtils.isEmpty(list)) {
				Toast.makeText(activity.context, "评分成功", Toast.LENGTH_LONG).show();
			}
			
		} else {
			// The message prefixes the task's own message with the LoadError string.
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
