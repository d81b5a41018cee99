/*
 * A ListView where a long press on an item starts a drag through a shared DragController, the list
 * scrolls itself while the dragged image nears its edges, and releases are reported to a
 * DropListener. dispatchTouchEvent records the pressed item and posts message 2 to a
 * DDListViewHandler. If the press lasts dragResponseTime without leaving the item, the handler
 * calls beginDrag, which builds the DragData through the DragListener and hands it to the
 * controller. While dragging, onTouchEvent moves the floating image and auto-scrolls. On release,
 * dispatchTouchEvent first runs dispatchDragEvent and handleDrop, then super passes the up event
 * to onTouchEvent, which calls drop.
 */
package cn.welnetor.extra.widget.dragdrop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DropListener;
import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.welnetor.extra.widget.dragdrop.core.DragUtils;

public class DDListView extends ListView implements DragEventTarget {

    private static final String TAG = DDListView.class.getSimpleName();

    private DragController dragController;

    private DragListener dragListener;

    private DropListener dropListener;
    
    /**
     * Screen coordinates of the pressed item's top-left corner, where the floating image first
     * appears.
     */
    private int itemScreenX;
    
    private int itemScreenY;
    
    /**
     * Distance from the item's top-left corner to the finger, kept so the image stays under the
     * same point of the finger while it moves.
     */
    private int touchOffsetX;
    
    private int touchOffsetY;
    
    /**
     * Milliseconds a press must last before the drag starts; 1000 unless changed with
     * setDragResponseTime.
     */
    private long dragResponseTime = 1000;

    private Handler handler = null;

    /**
     * Adapter position under the latest touch, or INVALID_POSITION when the touch hits no item;
     * beginDrag reads it when the delayed message fires.
     */
    private int touchPosition = AdapterView.INVALID_POSITION;

    private View dragView = null;

    public DDListView(Context context) {
        super(context);
        initHandler();
    }

    public DDListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public DDListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    private void initHandler() {
        handler = new DDListViewHandler(this);
    }

    /**
     * Called by the handler once the long press elapses; does nothing without a controller or drag
     * listener, or while the controller is disabled.
     */
    public void beginDrag() {
        if (dragController != null && dragListener != null && dragController.isEnabled()) {
            dragController.startDrag(dragListener.createDragData(touchPosition, dragView), 
                    itemScreenX, itemScreenY, touchOffsetX, touchOffsetY);
        }
    }

    @Override
    public void dispatchDragEvent(MotionEvent event) {
        if (dragController != null && dragController.isDragging()) {
        	// An item under the event that implements DragEventTarget gets the event shifted into
        	// its own coordinates, then shifted back so handleDrop still sees list coordinates;
        	// with no scroll, an item whose top is 300 turns y 320 into 20.
        	touchPosition = pointToPosition((int) event.getX(), (int) event.getY());
    		if (touchPosition != AdapterView.INVALID_POSITION) {
    			View itemView = getChildAt(touchPosition - getFirstVisiblePosition());
    			if (itemView instanceof DragEventTarget) {
		    		float offsetX = getScrollX() - itemView.getLeft();
					float offsetY = getScrollY() - itemView.getTop();
					event.offsetLocation(offsetX, offsetY);
					((DragEventTarget) itemView).dispatchDragEvent(event);
					event.offsetLocation(-offsetX, -offsetY);
					
				}
    		}
        	handleDrop(event);
        }
    }

    /**
     * Only an ACTION_UP inside the list's bounds reaches the drop listener, and position can be
     * INVALID_POSITION when the release falls outside every item. Storing the drop listener on the
     * DragData makes DragController.drop call its onDropEnd instead of the drag listener's
     * onDragEnd.
     */
    public void handleDrop(MotionEvent event) {
        if (dragController != null && dragController.isDragging()) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            final int width = getWidth();
            final int height = getHeight();
            int position = pointToPosition(eventX, eventY);
            Log.d(TAG, "x=" + eventX + ",y=" + eventY + ",w=" + width + ",h=" + height + ",pos=" + position);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (dropListener != null) {
                        if (eventX >= 0 && eventX <= width && eventY >= 0 && eventY <= height) {
                            DragData dragData = dragController.getDragData();
                            if (dragData != null) {
                                dragData.setDropListener(dropListener);
                                dropListener.onDrop(dragData, position);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int rawX = (int) ev.getRawX();
    	int rawY = (int) ev.getRawY();
    	// Recomputed on every event, so it always reflects the latest touch point.
    	touchPosition = pointToPosition(x, y);
    	switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (dragListener != null) {
					if (touchPosition != AdapterView.INVALID_POSITION) {
						// a long enough press without leaving the item starts the drag
						Message message = handler.obtainMessage(2);
						handler.sendMessageDelayed(message, dragResponseTime);
						
						// rawY - y is the list's top on screen, so with rawY 500, y 200 and an
						// item top of 150 the image starts at screen y 450 and the finger sits 50
						// below the image's top.
						dragView = getChildAt(touchPosition - getFirstVisiblePosition());
						itemScreenY = rawY - y + dragView.getTop();
					    itemScreenX = rawX - x + dragView.getLeft();
				    	touchOffsetY = y - dragView.getTop();
				    	touchOffsetX = x - dragView.getLeft();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragListener != null) {
					// Releasing before the delay ends cancels the pending drag start.
					handler.removeMessages(2);
				}
				// Runs before super so the drop listener is attached to the DragData before
				// onTouchEvent's ACTION_UP calls drop.
				dispatchDragEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragListener != null) {
					// Leaving the pressed item's bounds cancels the pending drag; when no item was
					// pressed, dragView is null and the check always cancels.
					if (!DragUtils.isPointInView(dragView, x, y)) {
						handler.removeMessages(2);
					}
				}
				break;
			default:
				break;
		}
    	// Every event still reaches the normal ListView dispatch.
    	return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isClickable() {
    	// 拖动时不触发点击和长按事件
        if (dragController != null && dragController.isDragging()) {
            return false;
        } else {
            return super.isClickable();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, move and release events are handled here instead of by ListView; other
        // actions fall through to super.
        if (dragController != null && dragController.isDragging()) {
        	int x = (int) ev.getX();
        	int y = (int) ev.getY();
        	int rawX = (int) ev.getRawX();
        	int rawY = (int) ev.getRawY();
        	final int width = getWidth();
            final int height = getHeight();
            int position = pointToPosition(x, y);
            switch (ev.getAction()) {
	            case MotionEvent.ACTION_MOVE:
	            	 if (x >= 0 && x <= width && y >= 0 && y <= height && dragController.getDragData() != null) {
	            		int dragViewHeight = dragController.getDragData().getHeight();
	            		int listViewHeight = getHeight();
	            		int offsetY = 0;
	            		int firstVisiblePosition = getFirstVisiblePosition();
	                    int lastVisiblePosition = getLastVisiblePosition();
	                    int count = getCount();
	                    
	            		// Auto-scrolls when the finger is within one drag-image height of the top
	            		// or bottom edge. At the top, a partly hidden first child scrolls back by
	            		// its hidden amount if it is item 0 and less than that height is hidden,
	            		// and otherwise by the full height; with height 80 and a first-item top of
	            		// -30 the list scrolls by -30.
	            		if (y < dragViewHeight) {
	            			// 向下滚动
	            			if (-1 == firstVisiblePosition) {
	                    		// 表示空
	                    		dragController.updateDragPosition(rawX, rawY);
	                    		return false;
	                    	}
	            			View firstView = getChildAt(0);
	                    	int firstTop = firstView.getTop();
	                    	if (firstTop < 0) {
		                    	if (firstVisiblePosition == 0 && firstTop > -dragViewHeight) {
		                    		offsetY = firstTop;
		                    	} else {
		                    		offsetY = -dragViewHeight;
		                    	}
	                    	} else {
	                    		offsetY = 0;
	                    	}
		            	} else if (y + dragViewHeight > listViewHeight) {
		            		// 向上滚动
		            		if (-1 == lastVisiblePosition) {
	                    		// 表示空
		            			dragController.updateDragPosition(rawX, rawY);
	                    		return false;
	                    	}
		            		View lastView = getChildAt(lastVisiblePosition - firstVisiblePosition);
		                    int lastTop = lastView.getTop();
		                    // deltaY is how far the last child extends past the list's bottom. The
		                    // last adapter item scrolls by just that amount when it is below the
		                    // image height; otherwise the list scrolls by the full image height.
		                    int deltaY = lastTop + lastView.getHeight() - listViewHeight;
	                    	if (deltaY > 0) {
		                    	if (count == lastVisiblePosition + 1 && deltaY < dragViewHeight) {
		                    		offsetY = deltaY;
		                    	} else {
		                    		offsetY = dragViewHeight;
		                    	}
	                    	} else {
	                    		offsetY = 0;
	                    	}
		            	} else {
		            		offsetY = 0;
		            	}
	            		if (offsetY != 0) {
	            			smoothScrollBy(offsetY, 200);
	            		}
	            	}
	            	// Returning without calling super keeps the list from scrolling with the
	            	// finger, while the floating image follows the raw screen point.
	            	dragController.updateDragPosition(rawX, rawY);
	                return false;
	            case MotionEvent.ACTION_UP:
            	    // 取消拖拽
                    dragController.drop();
	                return true;
	            default:
	                break;
            }
        }
        return super.onTouchEvent(ev);
    }
    

    /**
     * Without a controller no drag can start, and every dragging branch in this view is skipped.
     */
    public void setDDGroup(DragController dragController) {
        this.dragController = dragController;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public DragController getDDGroup() {
        return dragController;
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    public DropListener getDropListener() {
        return dropListener;
    }

	public void setDragResponseTime(long dragResponseTime) {
		this.dragResponseTime = dragResponseTime;
	}
}
