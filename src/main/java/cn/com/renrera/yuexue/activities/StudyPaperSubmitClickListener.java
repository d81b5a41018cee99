/*
 * Click handler that submits the study paper activity's current view by calling submitCurrentView;
 * the clicked view itself is not used.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

class StudyPaperSubmitClickListener implements View.OnClickListener {

	final StudyPaperViewActivity activity;
	
	StudyPaperSubmitClickListener(final StudyPaperViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submitCurrentView();
	}
}
