/*
 * Forwards a click on a detail page to that page's listener, passing the page's current praxes
 * object.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final LimitTrainViewPagerDetail detailView;

    DetailActionClickListener(LimitTrainViewPagerDetail detailView) {
        this.detailView = detailView;
    }
    @Override
    public void onClick(View v) {
        detailView.listener.onPraxesChanged(detailView.praxes);
    }
}
