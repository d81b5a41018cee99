package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.com.renrera.yuexue.R;
import stubserver.StubServer;

/** Message images full screen, as MessageTimeline.showImageDetail starts it (extras url, title, ImageIndex). */
@RunWith(RobolectricTestRunner.class)
public class MultiImagesDetailActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits until the server's picture (60 x 80; the placeholders are 64 x 64) is shown. */
	private static Bitmap waitLoaded(MultiImagesDetailActivity screen) throws InterruptedException {
		ImageView image = (ImageView) screen.findViewById(R.id.multi_images_image);
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Drawable d = image.getDrawable();
			if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 60) {
				return ((BitmapDrawable) d).getBitmap();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("image not loaded");
	}

	@Test
	public void showsAMessageImageAndStepsToTheNext() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImagesDetailActivity.class);
		intent.putExtra("url", new ArrayList<String>(Arrays.asList("/files/msg-img1/1.png", "/files/msg-img2/2.png")));
		intent.putExtra("title", new ArrayList<String>(Arrays.asList("李明", "张华")));
		intent.putExtra("ImageIndex", 0);
		MultiImagesDetailActivity screen = Robolectric.buildActivity(MultiImagesDetailActivity.class, intent).setup().get();
		TextView title = (TextView) screen.findViewById(R.id.multi_images_title);
		assertEquals("李明  1/2", title.getText().toString());
		Bitmap first = waitLoaded(screen);
		assertEquals(View.GONE, screen.progressLayout.getVisibility());
		// the download was counted: the whole file was read
		assertTrue(screen.totalBytes > 0);
		assertEquals(100, screen.computePercent(100));
		assertFalse(screen.findViewById(R.id.multi_images_prev).isEnabled());

		screen.findViewById(R.id.multi_images_next).performClick();
		assertEquals("张华  2/2", title.getText().toString());
		assertNotSame(first, waitLoaded(screen));
		assertFalse(screen.findViewById(R.id.multi_images_next).isEnabled());
		assertTrue(screen.findViewById(R.id.multi_images_prev).isEnabled());
	}
}
