/*
 * Forwards the row position it was created with to the owning TreeAdapter's expand listener, which
 * must be set before the row is clicked.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final TreeAdapter owner;

    private final int position;

    ExpandClickListener(TreeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.expandListener.onExpandClick(position);
    }
}
