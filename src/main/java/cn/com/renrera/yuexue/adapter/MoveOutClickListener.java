/*
 * Handles the remove button of a cart row by passing the question that the row currently shows to
 * the adapter's OnPraxesSelectedListener.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

/**
 * Click Listener of the 删除本题 button
 */
class MoveOutClickListener implements View.OnClickListener {
    final InCartPaperAdapter adapter;
    private final InCartPaperAdapter.CartItemHolder holder;

    MoveOutClickListener(InCartPaperAdapter adapter, InCartPaperAdapter.CartItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View click) {
        adapter.praxesListener.onPraxesSelected(holder.praxes);
    }
}
