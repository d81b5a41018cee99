/*
 * Restores the row's sequence arrow to the jiantou_02 background whenever the sequence popup
 * closes, undoing the jiantou_01 that SequenceArrowClickListener set when the popup opened.
 */
package cn.com.renrera.yuexue.adapter;

import android.widget.PopupWindow;

import cn.com.renrera.yuexue.R;

/**
 *  点击选择试题序号LI的时候出现的窗口消失监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final InCartPaperAdapter adapter;
    private final InCartPaperAdapter.CartItemHolder holder;

    PopupDismissListener(InCartPaperAdapter adapter, InCartPaperAdapter.CartItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onDismiss() {
        holder.arrowIcon.setBackgroundResource(R.drawable.jiantou_02);
    }
}
