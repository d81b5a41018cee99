/*
 * Handles the settings task result. Success calls gotoLogin on the settings UI, and failure shows
 * the result message as a toast through the activity.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;

class SettingUiLoadCallback extends AbstractNamedTask {

    final SettingUi ui;

    SettingUiLoadCallback (SettingUi ui, String name){
        super(name);
        this.ui = ui;
    }

    @Override
    public void handleResult(TaskResult result) {

        if (result.isSuccess()) {
            ui.gotoLogin();
        } else {
            ui.activity.showToast(result.getMessage());
        }
    }
}
