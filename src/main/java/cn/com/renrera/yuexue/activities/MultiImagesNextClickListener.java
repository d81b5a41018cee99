/*
 * Click handler that moves the multi-image detail activity forward one image by calling navigate
 * with a step of +1.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

class MultiImagesNextClickListener implements View.OnClickListener {

	final MultiImagesDetailActivity activity;
	
	MultiImagesNextClickListener(final MultiImagesDetailActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.navigate(1);
	}
};
