/*
 * Moves LimitTrainPaper to a problem picked in the problem list dialog: the current mark is saved,
 * the index changes, the problem view and navigation buttons refresh, and the dialog closes.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

class ProblemSelectListener implements LimitTrainProblemList.OnProblemSelectListener {

    final LimitTrainPaper outer;

    @Override
    public void onProblemSelected(ProbleIsWriteModel probleIsWriteModel) {
        // getSquence is 1-based, so sequence "4" means index 3; picking the problem already shown
        // returns at once and leaves the dialog open.
        if (outer.currentIndex == Integer.parseInt(probleIsWriteModel.getSquence()) - 1) {
            return;
        }

        outer.saveCurrentMark(outer.currentAnswer);
        outer.chosenIndex = outer.currentIndex;
        outer.currentIndex = Integer.parseInt(probleIsWriteModel.getSquence()) - 1;
        if (outer.chosenIndex != outer.currentIndex) {
            outer.refreshCurrentProblem();
            outer.updateNavigationButtons();
            // Outside exam mode 2 the paper is saved with saveOrSubmit(false, "choose"); in mode 2
            // only saveCurrentMark runs again.
            if (outer.examMode != 2)
                outer.saveOrSubmit(false, "choose");
            else
                outer.saveCurrentMark(outer.currentAnswer);
        }
        outer.lastIndex = outer.currentIndex;
        outer.problemListDialog.dismiss();
    }

    ProblemSelectListener(LimitTrainPaper limittrainpaper) {
        super();
        outer = limittrainpaper;
    }
}
