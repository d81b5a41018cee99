/*
 * Click handler for a refresh control that reloads the completion-status view's data through the
 * same loadData call used when the grid is pulled.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class CompleteStatusRefreshClickListener implements View.OnClickListener {

    final CompleteStatusPaperView completeStatusView;

    CompleteStatusRefreshClickListener(CompleteStatusPaperView completeStatusView) {
        this.completeStatusView = completeStatusView;
    }

    @Override
    public void onClick(View arg0) {
        completeStatusView.loadData();
    }
}
