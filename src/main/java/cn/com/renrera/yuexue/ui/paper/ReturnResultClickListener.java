/*
 * Ends the bank screen with result code 10, returning the cart fragment's selected degree in the
 * "typeposion" extra.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.Intent;
import android.view.View;

class ReturnResultClickListener implements android.view.View.OnClickListener {

    final LimitTrainPaperBankMainView outer;

    @Override
    public void onClick(View view) {
        // folderId is updated from the cart first, so the main view keeps the same value it
        // returns.
        outer.folderId = outer.inCartFragment.getSelectedDegree();
        Intent intent = new Intent();
        intent.putExtra("typeposion", outer.folderId);
        outer.activity.setResult(10, intent);
        outer.activity.finish();
    }

    ReturnResultClickListener(LimitTrainPaperBankMainView limittrainpaperbankmainview) {
        super();
        outer = limittrainpaperbankmainview;
    }
}
