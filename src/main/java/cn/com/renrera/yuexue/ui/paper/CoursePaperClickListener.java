/*
 * Click handler that asks the course paper view to show its drafts; the clicked view itself is not
 * used.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

class CoursePaperClickListener implements View.OnClickListener {

    final CoursePaperView coursePaperView;

    CoursePaperClickListener(CoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }

    @Override
    public void onClick(View arg0) {
        coursePaperView.showDrafts();
    }
}
