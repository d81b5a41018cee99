/*
 * Dialog button handler for the student-course menu that only closes the dialog.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class StuCourseCancelListener implements DialogInterface.OnClickListener {
    final StuCourseListMenuUi menuUi;

    StuCourseCancelListener(StuCourseListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
