/*
 * Reacts to the version check for the settings screen. Both outcomes close the alert dialog, and a
 * toast is shown only when the installed version is already the latest.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.task.CheckLatestVersionTask;

class SettingVersionCheckListener implements CheckLatestVersionTask.VersionCheckListener {

    final SettingUi settingUi;

    SettingVersionCheckListener(SettingUi settingUi) {
        this.settingUi = settingUi;
    }

    @Override
    public void onNewVersion() {
        settingUi.alertDialog.dismiss();
    }

    @Override
    public void onLatestVersion() {
        settingUi.alertDialog.dismiss();
        settingUi.showToast(R.string.versionIsNew);
    }

}
