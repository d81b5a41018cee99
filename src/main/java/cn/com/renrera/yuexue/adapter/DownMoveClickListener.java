/*
 * Handles the move-down button of a cart row by reporting the row's current position to the
 * adapter's OnMoveListener, with move type 2 and a toIndex of 0.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

/**
 * 下移 按钮点击监听器
 */
class DownMoveClickListener implements View.OnClickListener {
    final InCartPaperAdapter adapter;
    private final InCartPaperAdapter.CartItemHolder holder;

    DownMoveClickListener(InCartPaperAdapter adapter, InCartPaperAdapter.CartItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View click) {
        // 2: move down
        adapter.moveListener.onMove(holder.position, 0,
                2);
    }
}
