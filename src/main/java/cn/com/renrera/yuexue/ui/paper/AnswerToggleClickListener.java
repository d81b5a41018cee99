/*
 * Toggles the answer panel of a detail page: each click flips the error-report view and the answer
 * view together between visible and invisible, and swaps the arrow background to match.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

import cn.com.renrera.yuexue.R;

class AnswerToggleClickListener implements View.OnClickListener {
    final LimitTrainViewPagerDetail detailView;

    AnswerToggleClickListener(LimitTrainViewPagerDetail detailView){
        this.detailView = detailView;
    }
    @Override
    public void onClick(View v) {
        // Only sendErrorView is checked, so a GONE value also takes the hide branch.
        if( detailView.sendErrorView.getVisibility()==View.INVISIBLE){
            detailView.sendErrorView.setVisibility(View.VISIBLE);
            detailView.answerView.setVisibility(View.VISIBLE);
            detailView.arrowView.setBackgroundResource(R.drawable.answer_2);
        }else{
            detailView.sendErrorView.setVisibility(View.INVISIBLE);
            detailView.answerView.setVisibility(View.INVISIBLE);
            detailView.arrowView.setBackgroundResource(R.drawable.answer_1);
        }
    }
}
