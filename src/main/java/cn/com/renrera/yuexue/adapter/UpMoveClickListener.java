/*
 * Handles the move-up button of a cart row by reporting the row's current position to the
 * adapter's OnMoveListener, with move type 1 and a toIndex of 0.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

/**
 * Click listener of the 上移 button
 */
class UpMoveClickListener implements View.OnClickListener {
    final InCartPaperAdapter adapter;
    private final InCartPaperAdapter.CartItemHolder holder;


    UpMoveClickListener(InCartPaperAdapter adapter, InCartPaperAdapter.CartItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View click) {
        // 1: move up
        adapter.moveListener.onMove(holder.position, 0,
                1);
    }
}
