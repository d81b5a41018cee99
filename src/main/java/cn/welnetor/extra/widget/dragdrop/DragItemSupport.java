/*
 * Keeps the drag state for one adapter view. dispatchTouchEvent runs for every touch: on
 * ACTION_DOWN over an item it records the item view, its screen corner and the finger's offset
 * within it, and schedules message 2 after dragResponseTime; moving off the item, lifting or
 * cancelling removes that message. beginDrag asks the DragController to start a drag with data
 * built by the DragListener. While the controller reports a drag, onTouchEvent moves or drops it
 * and dispatchDragEvent hands the data to the DropListener.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DropListener;
import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.welnetor.extra.widget.dragdrop.core.DragUtils;

/**
 * The drag and drop of an adapter view's items, on the model of DDListView: a long press on an item
 * (message 2 on the view's handler) starts a drag, and a lift over the view hands the dragged data to
 * its drop listener. DDGridView and DDHListView hand their touches here.
 */
class DragItemSupport {

    /**
     * Set by the owning view; while it is null no drag starts and isDragging is false.
     */
    DragController dragController;

    DragListener dragListener;

    DropListener dropListener;

    private final AdapterView<?> view;

    private final Handler handler;

    private int itemScreenX;

    private int itemScreenY;

    private int touchOffsetX;

    private int touchOffsetY;

    /**
     * Milliseconds a finger must stay on the item before message 2 is delivered.
     */
    private long dragResponseTime = 1000;

    /**
     * Item position under the latest event, updated on every touch; beginDrag reads it, so it
     * names the item under the finger when the drag starts.
     */
    private int touchPosition = AdapterView.INVALID_POSITION;

    private View dragView = null;

    DragItemSupport(AdapterView<?> view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    boolean isDragging() {
        return dragController != null && dragController.isDragging();
    }

    void beginDrag() {
        // A drag needs a controller, a listener to build the data and the controller enabled;
        // otherwise the call does nothing.
        if (dragController != null && dragListener != null && dragController.isEnabled()) {
            if (view.getParent() != null) {
                // Stops ancestors such as scrolling containers from taking the gesture away
                // mid-drag.
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            dragController.startDrag(dragListener.createDragData(touchPosition, dragView),
                    itemScreenX, itemScreenY, touchOffsetX, touchOffsetY);
        }
    }

    /** On ACTION_UP inside the view while dragging, hands the dragged data to the drop listener. */
    void dispatchDragEvent(MotionEvent event, int position) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Bounds are tested in this view's coordinates, edges included; a lift outside the view is
        // left to other targets.
        if (isDragging() && event.getAction() == MotionEvent.ACTION_UP && dropListener != null
                && x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight()) {
            DragData dragData = dragController.getDragData();
            if (dragData != null) {
                // The data is told which drop listener took it before onDrop runs.
                dragData.setDropListener(dropListener);
                dropListener.onDrop(dragData, position);
            }
        }
    }

    /** Follows a touch on the view at the item position it points to. */
    void dispatchTouchEvent(MotionEvent ev, int position) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        touchPosition = position;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down on an item, with a drag listener set, arms the long press.
                if (dragListener != null && touchPosition != AdapterView.INVALID_POSITION) {
                    handler.sendMessageDelayed(handler.obtainMessage(2), dragResponseTime);
                    // The child index counts from the first visible item, e.g. position 7 with
                    // first visible position 5 is child 2.
                    dragView = view.getChildAt(touchPosition - view.getFirstVisiblePosition());
                    // Raw minus local coordinates gives the view's screen origin, and adding the
                    // child's top gives the item's screen top: raw y 900, local y 300 and item top
                    // 250 give 850, and the finger sits 50 below the item's top.
                    itemScreenY = (int) ev.getRawY() - y + dragView.getTop();
                    itemScreenX = (int) ev.getRawX() - x + dragView.getLeft();
                    touchOffsetY = y - dragView.getTop();
                    touchOffsetX = x - dragView.getLeft();
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeMessages(2);
                dispatchDragEvent(ev, position);
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the item before the delay ends cancels the long press.
                if (!DragUtils.isPointInView(dragView, x, y)) {
                    handler.removeMessages(2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(2);
                break;
            default:
                break;
        }
    }

    /** While dragging, moves carry the floating image and a lift ends the drag; null leaves the touch to the view. */
    Boolean onTouchEvent(MotionEvent ev) {
        if (isDragging()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    dragController.updateDragPosition((int) ev.getRawX(), (int) ev.getRawY());
                    return false;
                case MotionEvent.ACTION_UP:
                    // The owning views call dispatchTouchEvent before super, so for this UP the
                    // drop listener has already been handed the data while isDragging was still
                    // true.
                    dragController.drop();
                    return true;
                default:
                    break;
            }
        }
        return null;
    }
}
