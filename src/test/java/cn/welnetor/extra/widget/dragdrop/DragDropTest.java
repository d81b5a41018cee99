/*
 * Builds a vertical DDLinearLayout holding a 400 by 100 DDHListView of two names above a 400 by
 * 200 two-column DDGridView, all joined to one DragController. A long press on the list's first
 * item starts a drag, and the entity comes from the source's drag listener. Lifting over the
 * grid's second cell makes the drag data record drop position 1 and calls the grid's drop
 * listener. After the lift the controller is no longer dragging. Touches go only to the root, so
 * the controller must pass them to the list and the grid.
 */
package cn.welnetor.extra.widget.dragdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnetor.android.BCApplication;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.welnetor.extra.widget.dragdrop.callback.AbstractDropListener;
import cn.welnetor.extra.widget.dragdrop.callback.BaseDragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.dragdrop.core.DragData;

import static org.robolectric.Shadows.shadowOf;

/** A long press on a horizontal list item, then a lift over a grid: the grid's drop listener gets the data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BCApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragDropTest {

	@Test
	public void dragDataReachesDropTarget() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DragController controller = new DragController(activity);
		DDLinearLayout root = new DDLinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// The root, the list and the grid are all given the same controller, which is what carries
		// a drag from one to the other.
		root.setDDGroup(controller);
		DDHListView source = new DDHListView(activity);
		source.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "李明", "张华" }));
		source.setDDGroup(controller);
		DDGridView target = new DDGridView(activity);
		target.setNumColumns(2);
		target.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "一组", "二组" }));
		target.setDDGroup(controller);
		root.addView(source, new LinearLayout.LayoutParams(400, 100));
		root.addView(target, new LinearLayout.LayoutParams(400, 200));
		activity.setContentView(root);
		// The views must be laid out before touching, so that the touch coordinates land on real
		// children.
		shadowOf(Looper.getMainLooper()).idle();

		source.setDragListener(new BaseDragListener() {
			public Object getDragEntity() {
				// dragData belongs to BaseDragListener; the first item gives "user:0".
				return "user:" + dragData.getDragPosition();
			}

			public DragListener getNextListener() {
				// The listener returns itself as the next listener.
				return this;
			}

			public void setDragEnded(boolean ended) {
			}

			public void onDragFinish() {
			}
		});
		final boolean[] dropEnded = { false };
		AbstractDropListener drop = new AbstractDropListener() {
			public void onDropEnd() {
				dropEnded[0] = true;
			}

			public void onDragStart() {
			}

			public void onDragStop() {
			}
		};
		target.setDropListener(drop);

		// The point (10, 20) is inside the list, which fills the top 100 pixels, and falls on its
		// first item.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// Holding for a second lets the long press start the drag before the lift.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(controller.isDragging());
		// The drag data is kept before the lift because the assertions read it after the drag has
		// ended.
		DragData data = controller.getDragData();
		// y 120 is 20 pixels into the grid, which starts at 100; x 300 is in the second 200-pixel
		// column, so the drop position is 1.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 300, 120, 0));

		assertEquals("user:0", data.getDragEntity());
		assertEquals(1, data.getDropPosition());
		assertTrue(dropEnded[0]);
		assertFalse(controller.isDragging());
	}
}
