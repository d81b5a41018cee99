/*
 * Dialog button handler for the class-room list menu that closes the dialog and leaves the menu's
 * page state unchanged.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class ClassRoomListCancelListener implements DialogInterface.OnClickListener {
    final ClassRoomListMenuUi menuUi;

    ClassRoomListCancelListener(ClassRoomListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
