/*
 * Starts the exam on the teacher exam view when the submit control is clicked, with no check of
 * its own.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class TeacherExamSubmitClickListener implements View.OnClickListener {
    final TeacherExamPaperView examView;

    TeacherExamSubmitClickListener(TeacherExamPaperView examView) {
        this.examView = examView;
    }

    @Override
    public void onClick(View v) {
        examView.startExam();
    }
}
