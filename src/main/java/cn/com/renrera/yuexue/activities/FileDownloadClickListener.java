/*
 * Handles the click that confirms a download. It closes the confirm dialog, takes a file name from
 * the configured document plugin URL, and starts a DownloadFileTask that saves into the download
 * storage directory. The task and its target path are stored on the activity so other listeners
 * can reach them.
 */
package cn.com.renrera.yuexue.activities;

import android.view.View;

import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.PathUtils;
import cn.com.renrera.yuexue.task.DownloadFileTask;

class FileDownloadClickListener implements View.OnClickListener {

	final FileViewActivity activity;
	
	FileDownloadClickListener(final FileViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog(activity.confirmDialog);
		String uri = Config.getDocumentPluginUrl();
		String fileName = PathUtils.getFileName(uri);
		// Start the download only when none is running yet
		if (!activity.listenerRegistry.isTaskRunning(DownloadFileTask.class.getName())
			&& StringUtils.isNotEmpty(fileName)) {
			// The target path is the download storage directory joined with the file name from the
			// URL; when that name is empty, no task starts.
			activity.apkPath = AppUtils.getStoragePath(StorageDir.Download, true).concat(fileName);
			activity.fileDownloadTask = new DownloadFileTask("2", activity.apkPath, ImageUrlUtils.toFullUrl(uri));
			activity.fileDownloadTask.setExtra(activity.progressDialog);
			// Progress goes through the relay, which posts message code 2 to the activity handler,
			// while FileViewProgressListener posts code 1.
			activity.fileDownloadTask.setProgressListener(new FileDownloadProgressRelay(this));
			// The task is registered before it runs, so a second click sees it through isTaskRunning.
			activity.listenerRegistry.addTask(activity.fileDownloadTask);
			activity.fileDownloadTask.executeDefault();
		}
	}
}
