/*
 * Receiver-side callbacks: handleDrop calls onDrop on release, then DragController.drop calls
 * onDropEnd.
 */
package cn.welnetor.extra.widget.dragdrop.callback;

import cn.welnetor.extra.widget.dragdrop.core.DragData;

public interface DropListener {


    /**
     * 接收拖动数据(接收方回调)
     */
    void onDrop(DragData dragData, int position);

    /**
     * 数据传输结束(发送方回调)
     */
    void onDropEnd();

    void onDragStart();

    void onDragStop();
}
