/*
 * Removes a question chosen in the cart adapter from the list held in the activity data under
 * "praxesMap", then asks the cart view to refresh.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.adapter.InCartPaperAdapter;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

class CartItemRemoveListener implements InCartPaperAdapter.OnPraxesSelectedListener {

    final LimitTrainPaperBankInCart outer;

    @Override
    @SuppressWarnings("unchecked")
    public void onPraxesSelected(PaperPraxes praxes) {
        outer.praxesList = (List<PaperPraxes>) outer.activity.getData("praxesMap");
        // List.remove(Object) drops only the first element equal to praxes; a question not in the
        // list leaves it unchanged.
        outer.praxesList.remove(praxes);
        outer.refreshData();
    }

    CartItemRemoveListener(LimitTrainPaperBankInCart limittrainpaperbankincart) {
        super();
        outer = limittrainpaperbankincart;
    }
}
