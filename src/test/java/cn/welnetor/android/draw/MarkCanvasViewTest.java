/*
 * Builds a MarkCanvasView on a 100 by 100 mark bitmap and draws a horizontal stroke at y 50, from
 * x 10 to 90, with a red pen chosen through PaintMenu. The pixel at (30, 50) must then be fully
 * opaque. After useEraser, the same stroke must leave that pixel fully transparent. Native
 * graphics mode makes the bitmap hold real pixels.
 */
package cn.welnetor.android.draw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnetor.android.BCApplication;
import org.robolectric.annotation.GraphicsMode;

import cn.welnetor.android.draw.menu.PaintMenu;

/** A pen stroke marks the canvas; the eraser, drawn over the same place, clears the mark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BCApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkCanvasViewTest {

	/**
	 * Down, move, up in that order; the point (30, 50) lies on the segment from x 10 to 90.
	 */
	private static void stroke(MarkCanvasView view) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
	}

	@Test
	public void eraserClearsMarks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MarkCanvasView view = new MarkCanvasView(activity);
		view.setMarkBitmap(null, 100, 100);
		PaintMenu menu = new PaintMenu(activity, view);
		menu.setColor(Color.RED);
		menu.selectShape();
		stroke(view);
		assertEquals(255, Color.alpha(view.getMarkBitmap().getPixel(30, 50)));

		menu.useEraser();
		stroke(view);
		assertEquals(0, Color.alpha(view.getMarkBitmap().getPixel(30, 50)));
	}
}
