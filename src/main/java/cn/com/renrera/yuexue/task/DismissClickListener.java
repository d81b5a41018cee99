/*
 * Button handler for the version-check dialog that just dismisses the dialog and starts no other
 * work.
 */
package cn.com.renrera.yuexue.task;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final CheckLatestVersionTask owner;

	DismissClickListener(CheckLatestVersionTask outter) {
		owner = outter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
