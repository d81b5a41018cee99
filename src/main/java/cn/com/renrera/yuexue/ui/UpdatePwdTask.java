/*
 * Callback for the password update task that shows the result message as a toast whether the
 * update succeeded or failed, so the message text carries the outcome.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class UpdatePwdTask implements TaskCallback {

    final UpdatePwd pwdUi;

    UpdatePwdTask(UpdatePwd pwdUi) {
        this.pwdUi = pwdUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            pwdUi.showToast(result.getMessage());
        } else {
            pwdUi.showToast(result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.updatePWD";
    }

}
