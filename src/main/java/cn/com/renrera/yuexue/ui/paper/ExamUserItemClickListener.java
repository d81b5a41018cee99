/*
 * Item-click handler for the exam view's user grid that shows the status of the clicked classmate,
 * looked up in allUsers by the clicked position.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.StudyStatus;
import cn.com.renrera.yuexue.util.UserSession;

class ExamUserItemClickListener implements AdapterView.OnItemClickListener {

    final ExamPaperView examPaperView;

    ExamUserItemClickListener(ExamPaperView examPaperView) {
        this.examPaperView = examPaperView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        parent.getCount();
        if (examPaperView.allUsers.size() > position - 1) {
            StudyStatus studyStatus = (StudyStatus) examPaperView.allUsers.get(position);
            Log.d(ExamPaperView.TAG, UserSession.getUserId() + "-------" + studyStatus.getUserid());
            // Clicking the signed-in user's own entry does nothing; only other users' statuses are
            // shown, compared by the user id from UserSession.
            if (!(UserSession.getUserId().equals(studyStatus.getUserid()))) {
                examPaperView.showStudentStatus(studyStatus);
            }
        }
    }
}
