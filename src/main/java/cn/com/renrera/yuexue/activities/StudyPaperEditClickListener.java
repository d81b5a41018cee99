/*
 * Click handler that exits the paper in the study paper activity by calling exitPaper, whatever
 * view was clicked.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

class StudyPaperEditClickListener implements View.OnClickListener {

	final StudyPaperViewActivity activity;
	
	StudyPaperEditClickListener(final StudyPaperViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.exitPaper();
	}
}
