/*
 * Adapts the study-paper adapter's action callbacks to the detail view's paper listener:
 * consulting a paper maps to onPaperSelected, and analysing it maps to onPaperSent.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.adapter.StudyPaperAdapter;
import cn.com.renrera.yuexue.model.StudyPaper;

class PaperAdapterCallback implements StudyPaperAdapter.OnStudyPaperActionListener {
    final LimitTrainSeeSendDetail detailView;

    PaperAdapterCallback(LimitTrainSeeSendDetail detailView) {
        this.detailView = detailView;
    }
    @Override
    public void onConsultPaper(StudyPaper paper) {
        detailView.paperListener.onPaperSelected(paper);
    }

    @Override
    public void onAnalysisPaper(StudyPaper paper) {
        detailView.paperListener.onPaperSent(paper);
    }
}
