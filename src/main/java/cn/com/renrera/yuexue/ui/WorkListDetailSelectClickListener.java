/*
 * Click handler that reports the detail fragment's current task to the fragment's task callback as
 * the chosen one.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class WorkListDetailSelectClickListener implements View.OnClickListener {

    final workListDetailFragment detailFragment;

    WorkListDetailSelectClickListener(workListDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        detailFragment.taskCallback.onTaskChosen(detailFragment.task);
    }

}
