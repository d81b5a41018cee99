/*
 * Dialog confirm handler that reports the class picked in a radio group to the message-group menu
 * and then closes the dialog.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.DialogInterface;
import android.widget.RadioGroup;

/**
 * on class select callback
 */
class MessageGroupRadioListener implements DialogInterface.OnClickListener {
    final MessageGroupListMenuUi menuUi;
    private final RadioGroup radioGroup;

    MessageGroupRadioListener(MessageGroupListMenuUi menuUi, RadioGroup radioGroup) {
        this.menuUi = menuUi;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked button id becomes the class choice, and it is -1 when nothing is checked.
        menuUi.onClassSelected(radioGroup.getCheckedRadioButtonId());
        dialog.dismiss();
    }
}
