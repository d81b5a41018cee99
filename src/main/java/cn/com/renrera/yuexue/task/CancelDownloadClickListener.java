/*
 * Closes the download dialog and sets the owning DownloadApkTask's cancelled flag, which ends its
 * read loop and prevents installation.
 */
package cn.com.renrera.yuexue.task;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	
	final DownloadApkTask owner;

	CancelDownloadClickListener(DownloadApkTask outter) {
		owner = outter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
	}

}
