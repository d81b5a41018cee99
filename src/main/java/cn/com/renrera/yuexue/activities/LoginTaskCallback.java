/*
 * Named task callback for the login task: on success it shows a success toast and calls
 * onLoginSuccess, otherwise it passes false and the result message to handleLoginFailure.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;

class LoginTaskCallback extends AbstractNamedTask {

	final LoginActivity activity;
	
	LoginTaskCallback(final LoginActivity outerActivity, final String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// When isSuccess() is true, the toast is shown before onLoginSuccess runs.
		if (result.isSuccess()) {
			activity.showToast("登录成功");
			activity.onLoginSuccess();
		} else {
			activity.handleLoginFailure(false, result.getMessage());
		}
	}
}
