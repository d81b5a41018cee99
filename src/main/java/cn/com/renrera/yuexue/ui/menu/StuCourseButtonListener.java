/*
 * Click handler that asks the student-course menu to start its paper loader.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;

/**
 * Button for task load.
 */
class StuCourseButtonListener implements View.OnClickListener {
    final StuCourseListMenuUi menuUi;

    StuCourseButtonListener(StuCourseListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onClick(View v) {
        menuUi.loadPaperLoader();
    }
}
