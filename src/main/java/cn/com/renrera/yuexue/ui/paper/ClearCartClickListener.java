/*
 * Empties the cart list held in the activity data under "praxesMap" when the clear button is
 * clicked.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

class ClearCartClickListener implements android.view.View.OnClickListener {

    final LimitTrainPaperBankInCart outer;

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        outer.praxesList = (List<PaperPraxes>) outer.activity.getData("praxesMap");
        // An already empty cart skips both the clear and the refresh, so nothing is redrawn.
        if (outer.praxesList.size() != 0) {
            outer.praxesList.clear();
            outer.refreshData();
        }
    }

    ClearCartClickListener(LimitTrainPaperBankInCart limittrainpaperbankincart) {
        super();
        outer = limittrainpaperbankincart;
    }
}
