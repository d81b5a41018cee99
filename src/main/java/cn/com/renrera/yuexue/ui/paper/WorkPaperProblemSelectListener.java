/*
 * Handles a question picked from the problem list while a student writes a paper. The answer of
 * the page being left is sent first, then the page index moves and the new page is loaded. The
 * header, title, navigation buttons and limit are then updated, and the list dialog closes. The
 * steps share the writer's pageIndex, so they must run in this order.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

/**
 * Jumps to the problem picked in the list, sending the current page's answer first.
 */
class WorkPaperProblemSelectListener implements LimitTrainProblemList.OnProblemSelectListener {

    final WorkOderStuWritePaper stuWritePaper;

    WorkPaperProblemSelectListener(WorkOderStuWritePaper stuWritePaper) {
        this.stuWritePaper = stuWritePaper;
    }

    @Override
    public void onProblemSelected(ProbleIsWriteModel model) {
        // Sequences are 1-based strings, so sequence "3" maps to page index 2; picking the page
        // already shown does nothing.
        if (stuWritePaper.pageIndex != Integer.parseInt(model.getSquence()) - 1) {
            // Saves the page being left before it is overwritten below.
            stuWritePaper.lastIndex = stuWritePaper.pageIndex;
            // Taken from the old pageIndex, so the outgoing message is tagged with the page being
            // left, not the new one.
            stuWritePaper.adTitle = stuWritePaper.praxesList.get(stuWritePaper.pageIndex).getPaper_praxes_id();
            stuWritePaper.newMessage();
            stuWritePaper.prepareMessageFromAnswer();
            stuWritePaper.sendMessage(stuWritePaper.currentMessage);

            // Changed only after sendMessage, so everything above still refers to the previous
            // page.
            stuWritePaper.pageIndex = Integer.parseInt(model.getSquence()) - 1;
            // Reads the new pageIndex, so it must follow the assignment.
            stuWritePaper.loadCurrentPage();

            // Runs after the page load, so the reset applies to the newly shown question.
            stuWritePaper.resetLimitAndLoad();
            stuWritePaper.updatePageTitle();
            stuWritePaper.updateHeaderInfo();
            stuWritePaper.updateNavButtons();
            // The dialog closes only when the page changed; picking the current question leaves it
            // open.
            stuWritePaper.problemDialog.dismiss();

        }
    }

}
