/*
 * Clicking the bound view empties the content field of the work detail fragment.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class WorkListDetailClearClickListener implements View.OnClickListener {

    final workListDetailFragment detailFragment;

    WorkListDetailClearClickListener(workListDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        detailFragment.contentEdit.setText("");
    }

}
