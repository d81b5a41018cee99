/*
 * Receives the result of the file download task. On success it passes the type read from the
 * result to the activity's onDownloadFinished; on failure it shows a long toast with the task's
 * message.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class FileDownloadCallback implements TaskCallback {

	final FileViewActivity activity;
	
	FileDownloadCallback(final FileViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		
		if (result.isSuccess()) {
			String fileType = result.getString("task.exec.type");
			activity.onDownloadFinished(fileType);
		} else {
			activity.showLongToast("文件下载错误:" + result.getMessage());
		}
		
	}
	
	@Override
	public String getName() {
		return "task.downlowd.file";
	}
}
