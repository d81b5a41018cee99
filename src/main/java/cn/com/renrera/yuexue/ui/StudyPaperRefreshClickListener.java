/*
 * A click on the bound view loads newer study papers with the flag true, as a pull-down refresh
 * does.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class StudyPaperRefreshClickListener implements View.OnClickListener {

    final StudyPaperList paperList;

    StudyPaperRefreshClickListener(StudyPaperList paperList) {
        this.paperList = paperList;
    }

    @Override
    public void onClick(View v) {
        paperList.loadNewer(true);
    }

}
