/*
 * On click, copies the checked radio button's DifficultyLevel value into the cart's
 * selectedDegree.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.view.DifficultyLevel;

class DifficultyChangeListener implements android.view.View.OnClickListener {

    final LimitTrainPaperBankInCart outer;

    @Override
    public void onClick(View view1) {
        // Buttons are tested in the order easy, medium, hard, test paper, and the first checked
        // one wins; if none is checked, selectedDegree keeps its previous value.
        if (outer.easyRadio.isChecked())
            outer.selectedDegree = DifficultyLevel.QIAN.value;
        else if (outer.mediumRadio.isChecked())
            outer.selectedDegree = DifficultyLevel.ZHONG.value;
        else if (outer.hardRadio.isChecked())
            outer.selectedDegree = DifficultyLevel.HOU.value;
        else if (outer.testPaperRadio.isChecked())
            outer.selectedDegree = DifficultyLevel.CES.value;
    }

    DifficultyChangeListener(LimitTrainPaperBankInCart limittrainpaperbankincart) {
        super();
        outer = limittrainpaperbankincart;
    }
}
