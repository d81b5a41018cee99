/*
 * Opens one attachment on the teacher course paper view. Each listener is bound to the FileInfo
 * given at construction, so every clickable file needs its own instance.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.model.FileInfo;

class TeacherFileClickListener implements View.OnClickListener {
    final TeacherCoursePaperView coursePaperView;

    TeacherFileClickListener(TeacherCoursePaperView coursePaperView, FileInfo file) {
        this.coursePaperView = coursePaperView;
        this.file = file;
    }
    private final FileInfo file;
    @Override
    public void onClick(View v) {
        coursePaperView.openAttachment(file);
    }
}
