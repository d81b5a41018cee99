/*
 * Adapter from the teacher analysis view's callbacks to AnalysisForTeacherActivity. It reaches
 * into the activity's two fragments directly and swaps which one is visible.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.ui.paper.LimitTrainAnalysisForTeacher;

/**
 * Closing the analysis finishes the activity; a cell of the grid swaps the grid for that student's
 * paper, opened at the question of the cell.
 */
class AnalysisStartListener implements LimitTrainAnalysisForTeacher.Callback {

	final AnalysisForTeacherActivity activity;

	AnalysisStartListener(final AnalysisForTeacherActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onPraxesSelected(AnalysisPaperUser user, int praxeIndex) {
		// The user and question index are set before init() at the end, so init() runs with both
		// already in place and with the paper view already visible.
		activity.studentPaperFragment.setPaperUser(user);
		activity.studentPaperFragment.setCurrentIndex(praxeIndex);
		// The grid fragment is hidden, not removed, so it keeps its state behind the paper view.
		activity.teacherFragment.getView().setVisibility(View.GONE);
		activity.studentPaperFragment.getView().setVisibility(View.VISIBLE);
		activity.studentPaperFragment.init();
	}
}
