package cn.com.renrera.yuexue.ui.paper;

import android.widget.PopupWindow;

import cn.com.renrera.yuexue.R;

/**
 * Puts the arrow back to its collapsed image when the popup closes.
 */
class PopupArrowResetListener implements PopupWindow.OnDismissListener {

    final LimitTrainPaper outer;

    @Override
    public void onDismiss() {
        outer.arrowView.setBackgroundResource(R.drawable.jiantou_02);
    }

    PopupArrowResetListener(LimitTrainPaper limittrainpaper) {
        super();
        outer = limittrainpaper;
    }
}
