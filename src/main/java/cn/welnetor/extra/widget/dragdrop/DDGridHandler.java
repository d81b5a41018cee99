/*
 * Runs beginDrag on the given grid view when message 2 arrives and ignores every other message
 * code.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.os.Handler;
import android.os.Message;

class DDGridHandler extends Handler {
	
	final DDGridView gridView;
	
	DDGridHandler(DDGridView gridView) {
		this.gridView = gridView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			gridView.beginDrag();
			break;

		default:
			break;
		}
	}

}
