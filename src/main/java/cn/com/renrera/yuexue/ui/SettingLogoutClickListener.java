/*
 * Handles the logout click on the settings screen. It cancels all of the app's notifications, asks
 * the screen to log out, then closes the alert dialog.
 */
package cn.com.renrera.yuexue.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {

    final SettingUi settingUi;

    SettingLogoutClickListener(SettingUi settingUi) {
        this.settingUi = settingUi;
    }

    @Override
    public void onClick(View v) {
        NotificationManager notificationManager = (NotificationManager) settingUi.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        settingUi.requestLogout();
        settingUi.alertDialog.dismiss();
    }

}
