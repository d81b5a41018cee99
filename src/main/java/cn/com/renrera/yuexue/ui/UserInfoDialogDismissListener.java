/*
 * Dialog button handler that only closes the dialog it was pressed in and leaves the user info
 * screen it holds alone.
 */
package cn.com.renrera.yuexue.ui;

import android.content.DialogInterface;

class UserInfoDialogDismissListener implements DialogInterface.OnClickListener {

    final UserInfo userInfoUi;

    UserInfoDialogDismissListener(UserInfo userInfoUi) {
        this.userInfoUi = userInfoUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
