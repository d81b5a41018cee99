/*
 * Click handler that asks the multi-image detail activity to show its detail view; it keeps no
 * state of its own.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

class MultiImagesDetailClickListener implements View.OnClickListener {

	final MultiImagesDetailActivity activity;
	
	MultiImagesDetailClickListener(final MultiImagesDetailActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showDetail();
	};
}
