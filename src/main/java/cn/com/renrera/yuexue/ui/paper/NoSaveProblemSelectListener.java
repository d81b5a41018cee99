/*
 * Moves the teacher's paper view to the question picked in the problem list, then closes the list
 * dialog. It updates the view's shared index fields in a fixed order, keeping the previous index
 * in chosenIndex before setting the new one. In exam mode 3 the current index is clamped before it
 * is saved.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

/**
 * Moves the teacher paper view to the tapped problem. Squence is 1-based, so sequence 3 maps to
 * index 2.
 */
class NoSaveProblemSelectListener implements LimitTrainProblemList.OnProblemSelectListener {
    final LimitTrainPaper teaPaperView;

    NoSaveProblemSelectListener(LimitTrainPaper teaPaperView) {
        this.teaPaperView = teaPaperView;
    }
    @Override
    public void onProblemSelected(ProbleIsWriteModel pro) {
        // Nothing happens when the tapped problem is already current, and the dialog then stays
        // open.
        if (teaPaperView.currentIndex != Integer.parseInt(pro.getSquence())-1) {
            //得到选择了第几道题
            if (teaPaperView.examMode == 3) {
                // In exam mode 3 the index is clamped before it is saved as the previous position.
                teaPaperView.clampIndex();
            }
            // The old index is kept so the refresh below runs only when clamping has not already
            // landed on the target.
            teaPaperView.chosenIndex = teaPaperView.currentIndex;
            // Sequence "3" gives index 2.
            teaPaperView.currentIndex = Integer.parseInt(pro.getSquence()) - 1;
            // If clampIndex moved currentIndex to the target, chosenIndex equals it, so no refresh
            // or button update runs, yet the dialog still closes.
            if (teaPaperView.chosenIndex != teaPaperView.currentIndex) {
                teaPaperView.refreshCurrentProblem();
                //设置按钮状态
                teaPaperView.updateNavigationButtons();
                if (teaPaperView.examMode != 2) {
                }
            }
            // lastIndex ends up as the newly shown index, not the one being left.
            teaPaperView.lastIndex = teaPaperView.currentIndex;
            // The dialog closes only after the index has actually changed.
            teaPaperView.problemListDialog.dismiss();
        }
    }
}
