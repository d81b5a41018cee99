/*
 * Dialog confirm handler that applies the status picked in a radio group to the student-course
 * menu and then closes the dialog.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.DialogInterface;
import android.widget.RadioGroup;

/**
 * on status select callback
 */
class StuCourseRadioListener implements DialogInterface.OnClickListener {
    final StuCourseListMenuUi menuUi;
    private final RadioGroup radioGroup;

    StuCourseRadioListener(StuCourseListMenuUi menuUi, RadioGroup radioGroup) {
        this.menuUi = menuUi;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked button id is used as the status index, and it is -1 when nothing is checked.
        menuUi.setStatus((radioGroup.getCheckedRadioButtonId()));
        dialog.dismiss();
    }
}
