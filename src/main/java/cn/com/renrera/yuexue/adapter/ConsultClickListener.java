/*
 * Forwards a click on a study paper's consult button to the adapter's OnStudyPaperActionListener,
 * passing the paper that the row's holder was last bound to.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

/**
 * Click listener of the consult request button
 */
class ConsultClickListener implements View.OnClickListener {
    final StudyPaperAdapter adapter;
    private final StudyPaperAdapter.StudyPaperHolder holder;

    ConsultClickListener(StudyPaperAdapter adapter, StudyPaperAdapter.StudyPaperHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onConsultPaper(holder.paper);
    }
}
