/*
 * Sets the detail screen's style arrow icon back to answer_1 when a popup is dismissed;
 * ShowAnswerClickListener sets answer_2 before opening the filter popup.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.widget.PopupWindow;

import cn.com.renrera.yuexue.R;

class AnswerPopupDismissListener implements PopupWindow.OnDismissListener {

    final LimitTrainPaperBankDetail outer;

    @Override
    public void onDismiss() {
        outer.styleArrowIcon.setBackgroundResource(R.drawable.answer_1);
    }

    AnswerPopupDismissListener(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
