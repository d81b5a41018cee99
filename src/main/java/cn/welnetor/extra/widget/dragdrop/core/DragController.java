/*
 * Manages one active drag at a time. startDrag clears any earlier drag, keeps the DragData and
 * shows its bitmap as a translucent overlay in the activity's window. updateDragPosition moves
 * that overlay after the finger, and drop notifies the listener side before reset removes the
 * overlay. updateDragPosition relies on the layout params and image that startDrag creates, so it
 * must only follow a started drag.
 */
package cn.welnetor.extra.widget.dragdrop.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

public class DragController {
    
    private static final String TAG = DragController.class.getSimpleName();

    private DragData dragData;

    private Activity activity;

    private ImageView dragImage = null;

    private WindowManager windowManager;
    
    private WindowManager.LayoutParams layoutParams;

    // Drag information
    private int startX, startY, offsetX, offsetY;
    
    /**
     * Read once at construction and subtracted from every overlay y.
     */
    private int statusBarHeight;
    
    private boolean enabled = true;
    
    private boolean dragging = false;

    public DragController(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = DragUtils.getStatusBarHeight(activity);
    }

    public void updateDragPosition(int x, int y) {
        // Keeps the finger at the same point in the image: raw y 500, finger offset 50 and status
        // bar 60 give an overlay y of 390.
        layoutParams.x = x - offsetX;
        layoutParams.y = y - offsetY - statusBarHeight; // 状态栏高度
        windowManager.updateViewLayout(dragImage, layoutParams);
    }

    public void startDrag(DragData data, int startX, int startY, int offsetX, int offsetY) {
    	// While disabled, the call is ignored and any current drag is left untouched.
    	if (enabled) {
	    	Log.d(TAG, "startDrag " + startX + "," + startY + "," + offsetX + "," + offsetY);
	        // Removes any overlay left from an earlier drag before the new one starts.
	        reset();
	        dragging = true;
	        
	        dragData = data;
	        this.startX = startX;
	        this.startY = startY;
	        this.offsetX = offsetX;
	        this.offsetY = offsetY;
	        
	        layoutParams = new WindowManager.LayoutParams();
	        layoutParams.format = PixelFormat.TRANSLUCENT;
	        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	        layoutParams.alpha = 0.7f;
	        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        // Not touchable, so touches pass through the overlay to the views below and keep
	        // driving the drag.
	        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
	        layoutParams.x = startX;
	        layoutParams.y = startY - statusBarHeight;
	        
	        dragImage = new ImageView(activity);
	        dragImage.setImageBitmap(dragData.getBitmap());
	        windowManager.addView(dragImage, layoutParams);
    	}
    }
    
    public void setEnabled(boolean enabled) {
    	this.enabled = enabled;
    }
    
    public boolean isEnabled() {
    	return enabled;
    }
    
    public boolean isDragging() {
        return dragging;
    }

    public DragData getDragData() {
        return dragData;
    }

    public void reset() {
        dragging = false;
        dragData = null;
        startX = startY = offsetX = offsetY = 0;
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    public void drop() {
        if (dragData != null) {
        	// If a view's handleDrop attached a drop listener, its onDropEnd runs; otherwise the
        	// data's drag listener gets onDragEnd.
        	if (dragData.getDropListener() == null) {
        		dragData.getDragListener().onDragEnd();
        	} else {
        		dragData.getDropListener().onDropEnd();
        	}
        }
        // Resets even when there is no drag data, so the overlay is always removed.
        reset();
    }
}
