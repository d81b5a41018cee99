package cn.com.renrera.yuexue.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.com.renrera.yuexue.R;

/** The album of ChatMoreToolPanel.openImagePicker (request 10): pick images, hand back "pathStrs". */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
	private File folder;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		folder.mkdirs();
	}

	private void putImages(int count) throws Exception {
		for (int i = 1; i <= count; i++) {
			Files.copy(new File("stubs/server/books/" + (1 + i % 3) + ".png").toPath(), new File(folder, "img" + i + ".png").toPath());
		}
	}

	private AlbumActivity openAlbum() {
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return album;
	}

	private static void pick(AlbumActivity album, int position) {
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		grid.performItemClick(grid.getChildAt(position), position, 0);
	}

	@Test
	public void picksTwoImagesAndReturnsTheirPaths() throws Exception {
		putImages(3);
		AlbumActivity album = openAlbum();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertEquals(4, grid.getAdapter().getCount()); // the camera tile and 3 images

		pick(album, 1);
		pick(album, 2);
		Button ok = (Button) album.findViewById(R.id.ok_button);
		assertEquals("完成(2/5)", ok.getText().toString());
		String first = album.displayedImages.get(1).path;
		String second = album.displayedImages.get(2).path;
		ok.performClick();

		assertTrue(album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// ChatMoreToolPanel reads the array "pathStrs"; the slots after the picks stay empty
		String[] paths = shadowOf(album).getResultIntent().getStringArrayExtra("pathStrs");
		assertArrayEquals(new String[] { first, second }, java.util.Arrays.copyOf(paths, 2));
		assertTrue(new File(first).getParentFile().equals(folder) && paths[2] == null);
	}

	@Test
	public void refusesASixthImage() throws Exception {
		putImages(6);
		AlbumActivity album = openAlbum();
		for (int i = 1; i <= 6; i++) {
			pick(album, i);
		}
		assertEquals(5, album.selectedImages.size());
		assertFalse(album.displayedImages.get(6).isChecked());
		assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(5/5)", ((Button) album.findViewById(R.id.ok_button)).getText().toString());
	}
}
