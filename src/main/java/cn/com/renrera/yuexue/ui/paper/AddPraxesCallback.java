/*
 * Adds a question tapped in the detail pager to LimitTrainPaperBankDetail's cart list, refreshes
 * the cart count and shows a short confirmation toast.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.widget.Toast;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.PaperPagerAdapter;
import cn.com.renrera.yuexue.model.PaperPraxes;

class AddPraxesCallback implements PaperPagerAdapter.OnPraxesClickListener {

    final LimitTrainPaperBankDetail outer;

    @Override
    public void onPraxesClick(PaperPraxes praxes) {
        outer.praxesInCart.add(praxes);
        // The count is refreshed after the add, so it already includes this question.
        outer.refreshCartCount();
        Toast.makeText(outer.context, outer.context.getString(R.string.add_pro_succ), Toast.LENGTH_SHORT).show();
    }

    AddPraxesCallback(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
