/*
 * Reports download progress to the activity by posting message code 1 with the percent to its
 * handler; FileDownloadProgressRelay does the same with code 2.
 */
package cn.com.renrera.yuexue.activities;

import cn.com.renrera.yuexue.task.DownloadFileTask;

import java.math.BigDecimal;

class FileViewProgressListener implements DownloadFileTask.ProgressListener {

	final FileViewActivity activity;
	
	FileViewProgressListener(final FileViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void onProgress(BigDecimal percent) {
		activity.handler.sendMessage(activity.handler.obtainMessage(1, percent));
	}
}
