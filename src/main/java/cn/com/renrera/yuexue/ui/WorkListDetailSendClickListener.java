/*
 * Click handler that only calls onRefresh on the detail fragment's refresh callback and passes it
 * no data.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class WorkListDetailSendClickListener implements View.OnClickListener {

    final workListDetailFragment detailFragment;

    WorkListDetailSendClickListener(workListDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        detailFragment.refreshCallback.onRefresh();
    }

}
