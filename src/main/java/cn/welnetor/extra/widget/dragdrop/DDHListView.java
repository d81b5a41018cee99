package cn.welnetor.extra.widget.dragdrop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import cn.welnetor.extra.widget.HListView;

import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DropListener;
import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.welnetor.extra.widget.dragdrop.core.DragUtils;

/**
 * Horizontal list that starts a drag after a long press on an item and hands drops over it to its drop
 * listener, on the model of DDListView.
 */
public class DDHListView extends HListView implements DragEventTarget {

    private DragController dragController;

    private DragListener dragListener;

    private DropListener dropListener;

    private int itemScreenX;

    private int itemScreenY;

    private int touchOffsetX;

    private int touchOffsetY;

    private long dragResponseTime = 1000;

    private Handler handler = new DDHListViewHandler(this);

    private int touchPosition = AdapterView.INVALID_POSITION;

    private View dragView = null;

    public DDHListView(Context context) {
        super(context);
    }

    public DDHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void beginDrag() {
        if (dragController != null && dragListener != null && dragController.isEnabled()) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            dragController.startDrag(dragListener.createDragData(touchPosition, dragView),
                    itemScreenX, itemScreenY, touchOffsetX, touchOffsetY);
        }
    }

    @Override
    public void dispatchDragEvent(MotionEvent event) {
        if (dragController != null && dragController.isDragging()) {
            handleDrop(event);
        }
    }

    /** On ACTION_UP inside the list, hands the dragged data to the drop listener. */
    public void handleDrop(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && dropListener != null
                && x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
            DragData dragData = dragController.getDragData();
            if (dragData != null) {
                dragData.setDropListener(dropListener);
                dropListener.onDrop(dragData, pointToPosition(x, y));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        touchPosition = pointToPosition(x, y);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (dragListener != null && touchPosition != AdapterView.INVALID_POSITION) {
                    handler.sendMessageDelayed(handler.obtainMessage(2), dragResponseTime);
                    dragView = getChildAt(touchPosition - getFirstVisiblePosition());
                    itemScreenY = (int) ev.getRawY() - y + dragView.getTop();
                    itemScreenX = (int) ev.getRawX() - x + dragView.getLeft();
                    touchOffsetY = y - dragView.getTop();
                    touchOffsetX = x - dragView.getLeft();
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeMessages(2);
                dispatchDragEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!DragUtils.isPointInView(dragView, x, y)) {
                    handler.removeMessages(2);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isClickable() {
        return !(dragController != null && dragController.isDragging()) && super.isClickable();
    }

    /** While dragging, moves carry the floating image and a lift ends the drag. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    dragController.updateDragPosition((int) ev.getRawX(), (int) ev.getRawY());
                    return false;
                case MotionEvent.ACTION_UP:
                    dragController.drop();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setDDGroup(DragController dragController) {
        this.dragController = dragController;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }
}
