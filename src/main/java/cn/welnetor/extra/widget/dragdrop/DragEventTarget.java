/*
 * Views that accept forwarded drag events in their local coordinates.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.view.MotionEvent;

public interface DragEventTarget {


    /**
     * 根据内部布局，触发事件进行相应处理
     */
    void dispatchDragEvent(MotionEvent event);
}
