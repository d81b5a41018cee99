/*
 * Carries one drag from sender to receiver: the snapshot bitmap and its size, the drag and drop
 * listeners, and a string-keyed map holding the source view, positions, entity, and group ids and
 * names. BaseDragListener fills the drag side, DDListView.handleDrop attaches the drop listener,
 * and AbstractDropListener records the drop position. DragController.drop then picks which end
 * callback to run by whether a drop listener is present.
 */
package cn.welnetor.extra.widget.dragdrop.core;

import android.graphics.Bitmap;
import android.view.View;

import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DropListener;

import java.util.HashMap;
import java.util.Map;

public class DragData {

    private Bitmap dragBitmap;

    private DragListener dragListener;

    private DropListener dropListener;
    
    /**
     * Private map written only by the setters here under fixed keys, so each getter's cast matches
     * the type its setter stored.
     */
    private Map<String, Object> dataMap = new HashMap<String, Object>();
    
    /**
     * Snapshot size in pixels; DDListView uses the height as its auto-scroll margin.
     */
    private int width;
    
    private int height;
    
    public View getDragView() {
        return (View) dataMap.get("drag.view");
    }

    /**
     * A missing key and a stored null both yield defaultValue.
     */
    public Object getExtra(String key, Object defaultValue) {
        Object value = dataMap.get(key);
        return value != null ? value : defaultValue;
    }

    public void setDragPosition(int position) {
        dataMap.put("drag.position", new Integer(position));
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBitmap(Bitmap bitmap) {
        this.dragBitmap = bitmap;
    }

    public void setDragView(View view) {
        dataMap.put("drag.view", view);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setDragEntity(Object dragEntity) {
        dataMap.put("drag.entity", dragEntity);
    }

    public void setDragGroupId(String groupId) {
        dataMap.put("drag.groupid", groupId);
    }

    public Object getDragEntity() {
        return dataMap.get("drag.entity");
    }

    public void setDropPosition(int position) {
        dataMap.put("drop.position", new Integer(position));
    }

    public void setDragGroupName(String groupName) {
        dataMap.put("drag.groupname", groupName);
    }

    /**
     * Returns -1 when no drag position was set.
     */
    public int getDragPosition() {
        return (Integer) getExtra("drag.position", new Integer(-1));
    }

    public void setDropGroupId(String groupId) {
        dataMap.put("drop.groupid", groupId);
    }

    public String getDragGroupId() {
        return (String) dataMap.get("drag.groupid");
    }

    public void setDropGroupName(String groupName) {
        dataMap.put("drop.groupname", groupName);
    }

    public String getDragGroupName() {
        return (String) dataMap.get("drag.groupname");
    }

    public Bitmap getBitmap() {
        return dragBitmap;
    }

    /**
     * Returns -1 when no drop position was set; a drop between items stores INVALID_POSITION,
     * which is also -1.
     */
    public int getDropPosition() {
        return (Integer) getExtra("drop.position", new Integer(-1));
    }

    public String getDropGroupName() {
        return (String) dataMap.get("drop.groupname");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    public DropListener getDropListener() {
        return dropListener;
    }

    /**
     * Each listener is called only when set, and the drop listener is called first.
     */
    public void notifyDragStart() {
        if (dropListener != null) {
            dropListener.onDragStart();
        }
        if (dragListener != null) {
            dragListener.onDragEnd();
        }
    }

    public void notifyDragStop() {
        if (dropListener != null) {
            dropListener.onDragStop();
        }
        if (dragListener != null) {
            dragListener.onDragFinish();
        }
    }
}
