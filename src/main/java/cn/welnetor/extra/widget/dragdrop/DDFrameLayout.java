/*
 * A FrameLayout that, once given a DragController through setDDGroup, passes each touch event to
 * DragUtils.dispatchToChildren while that controller reports a drag, before normal dispatch.
 * Without a controller it behaves as a plain FrameLayout.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.dragdrop.core.DragUtils;

/**
 * Layout that, while its drag group is dragging, hands every touch event also to the drag
 * targets under the finger, so data dragged out of one list can be dropped on another.
 */
public class DDFrameLayout extends FrameLayout implements DragEventTarget {

    private DragController dragController;

    public DDFrameLayout(Context context) {
        super(context);
    }

    public DDFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDragEvent(MotionEvent event) {
        DragUtils.dispatchToChildren(this, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            // Forwarding happens before super, so drag targets see every event even when a child
            // consumes it.
            dispatchDragEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDDGroup(DragController dragController) {
        this.dragController = dragController;
    }
}
