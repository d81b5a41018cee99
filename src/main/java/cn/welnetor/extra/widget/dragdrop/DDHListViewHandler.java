/*
 * Runs beginDrag on the given list view when message 2 arrives and ignores every other message
 * code.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.os.Handler;
import android.os.Message;

class DDHListViewHandler extends Handler {
	
	final DDHListView listView;
	
	DDHListViewHandler(DDHListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			listView.beginDrag();
			break;

		default:
			break;
		}
	}

}
