/*
 * Closes the cart by showing the main layout and hiding the cart layout, then has the detail
 * fragment recount its cart so edits made inside the cart appear.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class CartCloseCallback implements LimitTrainPaperBankInCart.RefreshListener {

    final LimitTrainPaperBankMainView outer;

    @Override
    public void refresh() {
        outer.mainLayout.setVisibility(View.VISIBLE);
        outer.inCartLayout.setVisibility(View.GONE);
        outer.detailFragment.refreshCartCount();
    }

    CartCloseCallback(LimitTrainPaperBankMainView limittrainpaperbankmainview) {
        super();
        outer = limittrainpaperbankmainview;
    }
}
