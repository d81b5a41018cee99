/*
 * Static helpers for the drag code: the status bar height used to place the overlay, an inclusive
 * bounds test in parent coordinates used to cancel a pending drag, and forwarding of a drag event
 * to child drag targets.
 */
package cn.welnetor.extra.widget.dragdrop.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.extra.widget.dragdrop.DragEventTarget;

import java.lang.reflect.Field;

public class DragUtils {

    /**
     * Takes the top of the window's visible display frame. When that is 0, it reads the system
     * status_bar_height dimension through reflection; if that fails, the stack trace is printed
     * and 0 is returned.
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top; 
        if (statusBarHeight == 0) {
            // fall back to the system dimension resource read via reflection
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int id = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return statusBarHeight;
    }
    
    /**
     * Bounds are inclusive and in the parent's coordinates: a view with left 10 and width 100
     * contains x 110 but not 111, and a null view contains no point.
     */
    public static boolean isPointInView(View view, int x, int y) {
    	boolean ret = false;
    	if (view != null) {
    		int left = view.getLeft();
    	    int top = view.getTop();
    	    if (x >= left && x <= left + view.getWidth() &&
    	            y >= top && y <= top + view.getHeight()) {
    	    	ret = true;
    	    }
    	}
    	return ret;
    }

    /**
     * Hands a drag event to each child of the group that is a drag target and lies under the
     * event, in the child's own coordinates.
     */
    public static void dispatchToChildren(ViewGroup group, MotionEvent event) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            float offsetX = group.getScrollX() - child.getLeft();
            float offsetY = group.getScrollY() - child.getTop();
            // Adding the group's scroll puts the event in the same content coordinates as the
            // child's left and top before the bounds test.
            if (child instanceof DragEventTarget && child.getVisibility() == View.VISIBLE
                    && isPointInView(child, (int) (event.getX() + group.getScrollX()), (int) (event.getY() + group.getScrollY()))) {
                // Each matching child gets the event shifted into its own coordinates, and the
                // shift is undone afterwards so later children see the original position.
                event.offsetLocation(offsetX, offsetY);
                ((DragEventTarget) child).dispatchDragEvent(event);
                event.offsetLocation(-offsetX, -offsetY);
            }
        }
    }
}
