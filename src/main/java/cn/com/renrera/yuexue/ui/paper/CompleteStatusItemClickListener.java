/*
 * Item-click handler for the completion-status list that opens the paper of the student status at
 * the clicked position in the view's filtered list.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.StudyStatus;

class CompleteStatusItemClickListener implements AdapterView.OnItemClickListener {

    final CompleteStatusPaperView completeStatusView;

    CompleteStatusItemClickListener(CompleteStatusPaperView completeStatusView) {
        this.completeStatusView = completeStatusView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (completeStatusView.filteredStatuses.size() > position - 1) {
            StudyStatus s = (StudyStatus) completeStatusView.filteredStatuses.get(position);
            // The status object is passed as is, and the view works out how to open that student's
            // paper.
            completeStatusView.openStudentPaper(s);
        }
    }

}
