/*
 * Path-menu adapter for the student-course menu. A hint is stored as extraId and the current
 * status is re-applied. Clear opens the store and hide shows the status dialog. Position changes
 * step through STATUSES with the same arm-then-offset scheme as the class-room list, using the
 * shared fields switchingCourse and loadState. They are ignored entirely while courses are
 * showing.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.util.Log;

import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.com.renrera.yuexue.ui.group.PathMenuBase;

/**
 * Listener for page change.
 */
class StuCoursePageListener extends PathMenuBase {
    final StuCourseListMenuUi menuUi;

    StuCoursePageListener(StuCourseListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void setHint(String hint) {
        menuUi.extraId = hint;
        // The status is re-applied so the new extraId takes effect at once without changing
        // statusIndex.
        menuUi.setStatus(menuUi.statusIndex);
    }

    @Override
    public void clear() {
        menuUi.openStore();
    }

    @Override
    public void setItemMenu(MenuItem menu) {
    }

    @Override
    public void removeItem(int childPos) {
        Log.d(StuCourseListMenuUi.TAG, "pageChange:" + menuUi.loadState + "," + childPos);
        if (!menuUi.showingCourses) {
            // Moving on from position 1 turns to the status at the same offset from the current one
            if (menuUi.switchingCourse && menuUi.loadState == 1) {
                // For example, with statusIndex 2 and childPos 0 the result is 2 + 0 - 1 = 1, so
                // status 1 is set.
                final int pos = menuUi.statusIndex + childPos - menuUi.loadState;
                // A result equal to STATUSES.length is allowed. It ends the wait but is not passed
                // to setStatus.
                if (pos > -1 && pos <= StuCourseListMenuUi.STATUSES.length) {
                    menuUi.switchingCourse = false;
                    PathMenuBase.setItemEnabled(1, true);
                    if (pos < StuCourseListMenuUi.STATUSES.length) {
                        menuUi.setStatus(pos);
                    }
                } else {
                    // When the result is out of range, the wait is re-armed from the new position
                    // and the status stays as it is.
                    menuUi.switchingCourse = true;
                    menuUi.loadState = childPos;
                }
            } else {
                menuUi.switchingCourse = true;
                menuUi.loadState = childPos;
            }
        }
    }

    @Override
    public void hide() {
        menuUi.showStatusDialog();
    }
}
