/*
 * Passes every message to the activity's download progress update, giving it the message code,
 * such as 1 or 2 from the progress listeners, and the percent object.
 */
package cn.com.renrera.yuexue.activities;

import android.os.Handler;
import android.os.Message;

class FileViewHandler extends Handler {

	final FileViewActivity activity;
	
	FileViewHandler(final FileViewActivity outerActivity) {
		this.activity = outerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.updateDownloadProgress(msg.what, msg.obj);
	}
}
