package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;

/**
 * Ends the activity's refresh when the task result reports isSuccess().
 */
class MainRefreshCallback extends AbstractNamedTask {

	final MainActivity activity;
	
	MainRefreshCallback(final MainActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// For any other result finishRefresh is not called here.
		if (result.isSuccess()) {
			activity.finishRefresh();
		}
	}
}
