package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class UserInfoTask implements TaskCallback {

    final UserInfo userInfoUi;

    UserInfoTask(UserInfo userInfoUi) {
        this.userInfoUi = userInfoUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isError()) {
            userInfoUi.showToast("");
            TaskResult portraitResult = TaskResult.error();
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
