/*
 * Switches the style arrow icon to answer_2 and opens the filter popup; AnswerPopupDismissListener
 * holds the matching reset to answer_1.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.R;

class ShowAnswerClickListener implements android.view.View.OnClickListener {

    final LimitTrainPaperBankDetail outer;

    @Override
    public void onClick(View view1) {
        outer.styleArrowIcon.setBackgroundResource(R.drawable.answer_2);
        outer.showFilterPopup();
    }

    ShowAnswerClickListener(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
