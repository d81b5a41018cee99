/*
 * Click handler in the cart view that just calls the cart's RefreshListener; CartCloseCallback,
 * one such listener, returns to the main layout.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class CartActionClickListener implements android.view.View.OnClickListener {

    final LimitTrainPaperBankInCart outer;

    @Override
    public void onClick(View view) {
        outer.listener.refresh();
    }

    CartActionClickListener(LimitTrainPaperBankInCart limittrainpaperbankincart) {
        super();
        outer = limittrainpaperbankincart;
    }
}
