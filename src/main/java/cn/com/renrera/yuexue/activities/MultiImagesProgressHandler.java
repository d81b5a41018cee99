/*
 * Refreshes the download progress area on each message. It shows the layout, asks the activity for
 * a percent scaled to the bar's maximum, and writes the percent and size text.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MultiImagesProgressHandler extends Handler {

	final MultiImagesDetailActivity activity;
	
	MultiImagesProgressHandler(final MultiImagesDetailActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.progressLayout.setVisibility(View.VISIBLE);
		int max = activity.progressBar.getMax();
		int percent = activity.computePercent(max);
		
		int size = (int) Math.ceil(activity.totalBytes / (long)1000);
		// A percent of 0 or less drops the percent part: 45 with 2 KB shows "45%,  2(KB)", while 0
		// shows only "2(KB)".
		String sizeTxt = (percent > 0) ?
			String.valueOf(percent) + "%,  " + String.valueOf(size)+"(KB)" : String.valueOf(size)+"(KB)";
		activity.sizeText.setText(sizeTxt);
		activity.progressBar.setProgress(percent);
	}
}
