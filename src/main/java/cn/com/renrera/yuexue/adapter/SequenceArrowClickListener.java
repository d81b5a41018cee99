/*
 * Handles a click on a cart row's sequence selector: it switches the arrow to the jiantou_01
 * background, then asks the adapter to open the sequence popup for this row. Dismissing the popup
 * later restores the arrow through PopupDismissListener.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.com.renrera.yuexue.R;

/**
 * Click listener of the 选择顺序 view
 */
class SequenceArrowClickListener implements View.OnClickListener {
    final InCartPaperAdapter adapter;
    private final InCartPaperAdapter.CartItemHolder holder;


    SequenceArrowClickListener(InCartPaperAdapter adapter, InCartPaperAdapter.CartItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View click) {
        holder.arrowIcon.setBackgroundResource(R.drawable.jiantou_01);

        adapter.showSequencePopup(holder);
    }
}
