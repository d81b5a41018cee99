/*
 * Click handler that closes the settings screen's alert dialog and does nothing else.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class SettingDismissClickListener implements View.OnClickListener {

    final SettingUi settingUi;

    SettingDismissClickListener(SettingUi settingUi) {
        this.settingUi = settingUi;
    }

    @Override
    public void onClick(View v) {
        settingUi.alertDialog.dismiss();
    }

}
