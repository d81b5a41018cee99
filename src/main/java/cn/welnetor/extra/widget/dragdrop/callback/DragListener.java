/*
 * Sender-side callbacks: DDListView.beginDrag calls createDragData, and DragController.drop calls
 * onDragEnd when no drop listener is attached.
 */
package cn.welnetor.extra.widget.dragdrop.callback;

import android.view.View;

import cn.welnetor.extra.widget.dragdrop.core.DragData;

public interface DragListener {
	
	DragData createDragData(int position, View view);
	
	Object getDragEntity();
	
	DragListener getNextListener();
	
	void setDragEnded(boolean ended);

	/**
	 * 数据接收结束(接收方回调)
	 */
	void onDragEnd();
	
	void onDragFinish();
}
