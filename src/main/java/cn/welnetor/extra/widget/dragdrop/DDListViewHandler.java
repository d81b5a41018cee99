/*
 * DDListView posts message 2 on a press and removes it on release or when the finger leaves the
 * item; handling it starts the drag.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.os.Handler;
import android.os.Message;

class DDListViewHandler extends Handler {
	
	final DDListView listView;
	
	DDListViewHandler(DDListView listView) {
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
