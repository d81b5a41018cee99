/*
 * Click listener set on the help image of a TaskGridView, holding that grid view.
 */
package cn.com.renrera.yuexue.view;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final TaskGridView taskGridView;

    HelpClickListener(TaskGridView taskgridview) {
        taskGridView = taskgridview;
    }

    @Override
    public void onClick(View view) {
    }
}
