/*
 * Keeps the latest drag data and stamps the drop position on it; subclasses extend onDrop.
 */
package cn.welnetor.extra.widget.dragdrop.callback;

import cn.welnetor.extra.widget.dragdrop.core.DragData;

public abstract class AbstractDropListener implements DropListener {
	
	protected DragData dragData;

	@Override
	public void onDrop(DragData dragData, int position) {
		this.dragData = dragData;
		dragData.setDropPosition(position);
	}
}
