/*
 * After a successful task, empties the settings screen's suggestion text field. When the task
 * fails, shows its message as a toast.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;

class SettingClearTask extends AbstractNamedTask {

    final SettingUi settingUi;

    SettingClearTask(SettingUi settingUi, String name) {
        super(name);
        this.settingUi = settingUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            settingUi.suggestionEt.setText("");
        } else {
            settingUi.showToast(result.getMessage());
        }
    }

}
