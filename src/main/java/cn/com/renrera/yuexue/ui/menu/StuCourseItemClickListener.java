/*
 * Opens the course behind a tapped row of the student-course list. It logs the position and looks
 * the item up in the menu's adapter.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.Course;

/**
 * Class for select a item from course list.
 */
class StuCourseItemClickListener implements AdapterView.OnItemClickListener {
    final StuCourseListMenuUi menuUi;

    StuCourseItemClickListener(StuCourseListMenuUi menuUi) {
        this.menuUi = menuUi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Log.d(StuCourseListMenuUi.TAG, "onItemClick." + position);
        // The cast fails if the adapter holds anything other than a Course. A null item is
        // skipped, so no course is opened for it.
        final Course o = (Course) menuUi.adapter.getItem(position);
        if (o != null) {
            menuUi.showCourse(o);
        }
    }
}
