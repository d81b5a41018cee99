/*
 * Builds the DragData when a drag starts. It stores the position and source view, the subclass's
 * entity, a bitmap snapshot of the view with its size, and the next listener, then marks the drag
 * as not ended. onDragEnd marks the drag ended again.
 */
package cn.welnetor.extra.widget.dragdrop.callback;

import android.graphics.Bitmap;
import android.view.View;

import cn.welnetor.extra.widget.dragdrop.core.DragData;

public abstract class BaseDragListener implements DragListener {
	
	protected DragData dragData;
	
	@Override
	public DragData createDragData(int position, View view) {
		dragData = new DragData();
		dragData.setDragPosition(position);
		dragData.setDragView(view);
		Object dragEntity = getDragEntity();
		dragData.setDragEntity(dragEntity);
		// The view must already be stored, because createDragBitmap reads it back from dragData.
		Bitmap dragBitmap = createDragBitmap();
		dragData.setBitmap(dragBitmap);
		dragData.setSize(dragBitmap.getWidth(), dragBitmap.getHeight());
		dragData.setDragListener(getNextListener());
		setDragEnded(false);
		return dragData;
	}

	@Override
	public void onDragEnd() {
		setDragEnded(true);
	}
	
	/**
	 * The drawing cache is copied so the returned bitmap stays valid after destroyDrawingCache.
	 */
	public Bitmap createDragBitmap() {
        View view = dragData.getDragView();
        view.setDrawingCacheEnabled(true);
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        view.destroyDrawingCache();
        return bitmap;
    }
}
