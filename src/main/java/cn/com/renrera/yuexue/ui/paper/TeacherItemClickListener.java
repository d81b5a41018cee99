/*
 * Turns a tap on an item of the teacher course paper list into showing the draft page at the same
 * position. The id argument is ignored.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;
import android.widget.AdapterView;

class TeacherItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherCoursePaperView coursePaperView;

    TeacherItemClickListener(TeacherCoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        coursePaperView.showDraftPage(position);
    }
}
