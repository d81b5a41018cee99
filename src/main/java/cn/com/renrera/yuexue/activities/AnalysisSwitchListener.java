/*
 * When the analysis result callback fires, the teacher activity switches back from the student
 * paper. The teacher fragment is shown, the student paper fragment is hidden, and its mark views
 * are reset.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

import cn.com.renrera.yuexue.ui.paper.LimitTrainAnalysisToSeeStuPaper;

class AnalysisSwitchListener implements LimitTrainAnalysisToSeeStuPaper.ResultCallback {

	final AnalysisForTeacherActivity activity;
	
	AnalysisSwitchListener(final AnalysisForTeacherActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onResult() {
		activity.studentPaperFragment.doNothing();
		activity.teacherFragment.getView().setVisibility(View.VISIBLE);
		activity.studentPaperFragment.getView().setVisibility(View.GONE);
		activity.studentPaperFragment.resetMarkViews();
	}
}
