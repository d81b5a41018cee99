/*
 * Forwards a change on one pager page to the adapter's click listener. It passes the adapter's
 * exercise at the page's fixed position rather than the object it received, so setPraxesListener
 * must have been called before any change is reported.
 */
package cn.com.renrera.yuexue.adapter;

import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.ui.paper.LimitTrainViewPagerDetail;

class PaperPagerItemListener implements LimitTrainViewPagerDetail.PraxesListener {

    final PaperPagerAdapter adapter;
    private final int position;

    PaperPagerItemListener(PaperPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onPraxesChanged(PaperPraxes praxes) {
        // The position is fixed when the page is instantiated, so this lookup reads whatever the
        // adapter's list holds at that index when the event fires.
        this.adapter.praxesListener.onPraxesClick(this.adapter.praxesList.get(position));
    }
}
