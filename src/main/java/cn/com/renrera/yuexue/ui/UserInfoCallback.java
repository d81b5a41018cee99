/*
 * Handles the end of the user info task. On success it shows a confirmation toast and stores a
 * success result under "task.userinfo.portrait" in the activity; on failure it shows the result's
 * message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

class UserInfoCallback implements TaskCallback {

    final UserInfo userInfoUi;

    UserInfoCallback(UserInfo userInfoUi) {
        this.userInfoUi = userInfoUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            userInfoUi.showToast(R.string.userinfo_success);
            TaskResult portraitResult = TaskResult.success();
            // The stored result carries no data; only its success state is set.
            userInfoUi.activity.putData("task.userinfo.portrait", portraitResult);
        } else {
            userInfoUi.showToast(result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.userinfo";
    }

}
