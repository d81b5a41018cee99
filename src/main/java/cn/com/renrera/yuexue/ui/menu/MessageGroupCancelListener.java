/*
 * Dialog button handler for the message-group menu that only closes the dialog.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class MessageGroupCancelListener implements DialogInterface.OnClickListener {
    final MessageGroupListMenuUi menuUi;

    MessageGroupCancelListener(MessageGroupListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
