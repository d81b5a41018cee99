/*
 * Switches from the main layout to the cart layout, passes the current folderId to the cart
 * fragment as its selected degree, then initializes that fragment.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class DetailCloseCallback implements LimitTrainPaperBankDetail.RefreshListener {

    final LimitTrainPaperBankMainView outer;

    @Override
    public void refresh() {
        outer.mainLayout.setVisibility(View.GONE);
        outer.inCartLayout.setVisibility(View.VISIBLE);
        outer.inCartFragment.setSelectedDegree(outer.folderId);
        // Called after setSelectedDegree, so the degree is already set when init runs.
        outer.inCartFragment.init();
    }

    DetailCloseCallback(LimitTrainPaperBankMainView limittrainpaperbankmainview) {
        super();
        outer = limittrainpaperbankmainview;
    }
}
