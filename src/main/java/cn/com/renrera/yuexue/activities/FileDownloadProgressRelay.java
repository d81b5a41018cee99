/*
 * Forwards download progress to the activity's handler as message code 2 with the percent as
 * payload, so the update runs on the handler's thread instead of the caller's.
 */
package cn.com.renrera.yuexue.activities;

import cn.com.renrera.yuexue.task.DownloadFileTask;

import java.math.BigDecimal;

class FileDownloadProgressRelay implements DownloadFileTask.ProgressListener {

	final FileDownloadClickListener listener;
	
	FileDownloadProgressRelay(final FileDownloadClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onProgress(BigDecimal percent) {
		listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(2, percent));
	}
}
