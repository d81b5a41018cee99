/*
 * Shows the task's result message as a toast on the settings screen, with the same handling for
 * success and failure.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;

class SettingToastTask extends AbstractNamedTask {

    final SettingUi settingUi;

    SettingToastTask(SettingUi settingUi, String name) {
        super(name);
        this.settingUi = settingUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        settingUi.showToast(result.getMessage());
    }
}
