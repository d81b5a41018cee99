/*
 * A horizontal list whose drag behaviour lives in a DragItemSupport built from this view and a
 * DDHListViewHandler on it. Every touch reaches the support, with the item position under it,
 * before normal dispatch. onTouchEvent lets the support claim moves and lifts during a drag. The
 * setters store the group controller and the listeners directly in the support's fields.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import cn.welnetor.extra.widget.HListView;

import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DropListener;
import cn.welnetor.extra.widget.dragdrop.core.DragController;

/**
 * Horizontal list that starts a drag after a long press on an item and hands drops over it to its drop
 * listener, on the model of DDListView (the work is done by DragItemSupport).
 */
public class DDHListView extends HListView implements DragEventTarget {

    private final DragItemSupport drag = new DragItemSupport(this, new DDHListViewHandler(this));

    public DDHListView(Context context) {
        super(context);
    }

    public DDHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void beginDrag() {
        drag.beginDrag();
    }

    @Override
    public void dispatchDragEvent(MotionEvent event) {
        // pointToPosition gives INVALID_POSITION when the point is on no item, and the drop
        // listener receives that value unchanged.
        drag.dispatchDragEvent(event, pointToPosition((int) event.getX(), (int) event.getY()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        drag.dispatchTouchEvent(ev, pointToPosition((int) ev.getX(), (int) ev.getY()));
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isClickable() {
        // While a drag runs, the list reports itself as not clickable.
        return !drag.isDragging() && super.isClickable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Boolean handled = drag.onTouchEvent(ev);
        // null means the support left the event alone, so the list scrolls and clicks as usual.
        return handled != null ? handled : super.onTouchEvent(ev);
    }

    public void setDDGroup(DragController dragController) {
        drag.dragController = dragController;
    }

    public void setDragListener(DragListener dragListener) {
        drag.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        drag.dropListener = dropListener;
    }
}
