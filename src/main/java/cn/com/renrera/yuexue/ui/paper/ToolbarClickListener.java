/*
 * Toolbar click handler on the detail screen that only forwards to its RefreshListener;
 * DetailCloseCallback, one such listener, opens the cart.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class ToolbarClickListener implements android.view.View.OnClickListener {

    final LimitTrainPaperBankDetail outer;

    @Override
    public void onClick(View view) {
        outer.listener.refresh();
    }

    ToolbarClickListener(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
