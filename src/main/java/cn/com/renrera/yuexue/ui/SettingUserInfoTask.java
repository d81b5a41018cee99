/*
 * After a successful user info update, refreshes the phone number shown on the settings screen and
 * shows a success toast. It then stores a success result under the portrait key on the activity. A
 * failure only shows the result message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

class SettingUserInfoTask extends AbstractNamedTask {

    final SettingUi settingUi;

    SettingUserInfoTask(SettingUi settingUi, String name) {
        super(name);
        this.settingUi = settingUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            settingUi.refreshPhone();
            settingUi.showToast(settingUi.context.getString(R.string.userinfo_success));
            TaskResult portraitResult = TaskResult.success();
            settingUi.activity.putData("task.userinfo.portrait", portraitResult);
        } else {
            settingUi.showToast(result.getMessage());
        }
    }

}
