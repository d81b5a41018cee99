/*
 * Pull-to-refresh listener for the completion-status grid that logs each refresh under the view's
 * tag and then reloads all of the view's data.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;

import cn.welnetor.extra.widget.PullRefreshGridView;

class CompleteStatusPullRefreshListener implements PullRefreshGridView.RefreshBase.OnRefreshListener {

    final CompleteStatusPaperView completeStatusView;


    CompleteStatusPullRefreshListener(CompleteStatusPaperView completeStatusView) {
        this.completeStatusView = completeStatusView;
    }

    @Override
    public void onRefresh() {
        Log.d(CompleteStatusPaperView.TAG, "------mPullRefreshGridView--onRefresh");
        completeStatusView.loadData();
    }


}
