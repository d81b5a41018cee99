/*
 * Handles paper actions from the sent-paper detail on behalf of the teacher list view. Selecting a
 * paper switches the fragment to exam mode 3, closes the send dialog and loads that send. Sending
 * opens the teacher analysis screen with a fade transition.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.Intent;

import cn.com.renrera.yuexue.activities.AnalysisForTeacherActivity;
import cn.com.renrera.yuexue.model.StudyPaper;

class PaperDetailActionListener implements LimitTrainSeeSendDetail.PaperActionListener{
    final LimitTrainPaperTeaListView listView;

    PaperDetailActionListener(LimitTrainPaperTeaListView listview) {
        this.listView = listview;
    }
    @Override
    public void onPaperSelected(StudyPaper paper) {
        listView.paperFragment.setExamMode(3);
        listView.sendDialog.dismiss();
        listView.loadPaper(paper.getSendId(), false);
    }

    @Override
    public void onPaperSent(StudyPaper paper) {
        Intent intent = new Intent();
        intent.setClass(listView.context, AnalysisForTeacherActivity.class);
        intent.putExtra("send_id", paper.getSendId());
        intent.putExtra("spdate", paper);
        // The list view's result handling must match request code 10. The extras carry the send id
        // and the whole paper.
        listView.startActivityForResult(intent, 10);
        listView.activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
