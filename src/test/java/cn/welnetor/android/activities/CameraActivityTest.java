package cn.welnetor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.util.ImageUtils;

/** The camera screen as ChatMoreToolPanel.openCamera starts it (request 121, the file to write given). */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Test
	public void takesAPictureAndReturnsIt() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.jpg");
		Intent intent = ImageUtils.createCameraIntent(RuntimeEnvironment.getApplication(), photo);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		// the camera opens off the UI thread (Robolectric's ShadowCamera is the device)
		for (int i = 0; i < 100 && camera.preview.getCamera() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(camera.preview.isPreviewing());

		camera.findViewById(ResourceIds.IdRes.camera_capture_btn).performClick();
		assertEquals(View.VISIBLE, camera.findViewById(ResourceIds.IdRes.camera_confirm_ly).getVisibility());
		assertEquals(View.GONE, camera.findViewById(ResourceIds.IdRes.camera_take_ly).getVisibility());
		camera.findViewById(ResourceIds.IdRes.camera_confirm_btn).performClick();

		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertEquals(Uri.fromFile(photo), shadowOf(camera).getResultIntent().getData());
		assertTrue(BitmapFactory.decodeFile(photo.getPath()) != null);
	}
}
