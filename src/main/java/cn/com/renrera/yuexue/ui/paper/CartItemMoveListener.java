/*
 * Reorders the cart questions kept in the activity data under "praxesMap" when an item is moved
 * up, down or to a chosen slot, then rebuilds the cart models and refreshes the adapter.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;

import cn.com.renrera.yuexue.adapter.InCartPaperAdapter;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.List;

class CartItemMoveListener implements InCartPaperAdapter.OnMoveListener {

    final LimitTrainPaperBankInCart outer;

    // position: 1 moves the item up, 2 moves it down, 3 moves it to the target
    @Override
    @SuppressWarnings("unchecked")
    public void onMove(int from, int target, int position) {
        // Fetched again on each move and edited in place rather than replaced.
        outer.praxesList = (List<PaperPraxes>) outer.activity.getData("praxesMap");
        if (position == 1) {
            if (from == 0)
                return;
            // Copy, then delete the old copy: with [a,b,c] and from 2, inserting c at 1 gives
            // [a,c,b,c], and removing index 3 leaves [a,c,b].
            outer.praxesList.add(from - 1, outer.praxesList.get(from));
            outer.praxesList.remove(from + 1);
        } else if (position == 2) {
            if (from == outer.praxesList.size() - 1)
                return;
            // With [a,b,c] and from 1, inserting b at 3 gives [a,b,c,b], and removing index 1
            // leaves [a,c,b].
            outer.praxesList.add(from + 2, outer.praxesList.get(from));
            outer.praxesList.remove(from);
        } else if (position == 3) {
            Log.d(LimitTrainPaperBankInCart.TAG, (new StringBuilder("setUpmoveclk =")).append(from).append("    ").append(target).toString());
            if (target == from)
                return;
            // Here from and target count from 1: from 1, target 3 on [a,b,c,d] inserts a at 3,
            // removes index 0 and gives [b,c,a,d].
            if (target > from) {
                outer.praxesList.add(target, outer.praxesList.get(from - 1));
                outer.praxesList.remove(from - 1);
            } else {
                outer.praxesList.add(target - 1, outer.praxesList.get(from - 1));
                outer.praxesList.remove(from);
            }
        }
        outer.buildCartModels();
        outer.refreshAdapter();
    }

    CartItemMoveListener(LimitTrainPaperBankInCart limittrainpaperbankincart) {
        super();
        outer = limittrainpaperbankincart;
    }
}
