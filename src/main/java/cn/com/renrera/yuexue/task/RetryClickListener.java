/*
 * Starts a fresh DownloadApkTask with the owning version check's context and latest version. Its
 * integer argument is never read by the download.
 */
package cn.com.renrera.yuexue.task;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	
	final CheckLatestVersionTask owner;

	RetryClickListener(CheckLatestVersionTask outter) {
		owner = outter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DownloadApkTask(owner.getContext(), owner.latestVersion).execute(10);
	}

}
