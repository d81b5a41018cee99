/*
 * On a click, closes the confirm dialog and then finishes the file view activity.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

import cn.welnetor.android.util.DialogUtils;

class FileViewCloseListener implements View.OnClickListener {

	final FileViewActivity activity;
	
	FileViewCloseListener(final FileViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog(activity.confirmDialog);
		activity.finish();
	}
}
