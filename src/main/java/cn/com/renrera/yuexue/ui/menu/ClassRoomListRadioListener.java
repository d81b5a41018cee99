/*
 * Dialog confirm handler that shows the page picked in a radio group and then closes the dialog.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.DialogInterface;
import android.widget.RadioGroup;

/**
 * on page select callback
 */
class ClassRoomListRadioListener implements DialogInterface.OnClickListener {
    final ClassRoomListMenuUi menuUi;
    private final RadioGroup radioGroup;

    ClassRoomListRadioListener(ClassRoomListMenuUi menuUi, RadioGroup radioGroup) {
        this.menuUi = menuUi;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked button's id is passed straight on as the page number. Android returns -1
        // when no button is checked.
        menuUi.showPage(radioGroup.getCheckedRadioButtonId());
        dialog.dismiss();
    }
}
