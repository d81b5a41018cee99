/*
 * Robolectric tests of the image album: each test puts PNG files in the camera folder, then opens
 * AlbumActivity, which finds them through MediaStoreStandIn and its ImageFolderScanner. Files must
 * exist before openAlbum, since the checks run after the album's setup and a looper idle. One test
 * picks images to reach the selection limit; the other checks the thumbnail file each image gets.
 */
package cn.com.renrera.yuexue.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.com.renrera.yuexue.R;

/** The album's limit (picking and sending from a timeline: MessageAttachmentsTest): a sixth image is refused. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
	private File folder;

	@Before
	public void setUp() throws Exception {
		// The external storage directory is only usable when its state reads as mounted, so this
		// comes before any file work.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		folder.mkdirs();
	}

	private void putImages(int count) throws Exception {
		for (int i = 1; i <= count; i++) {
			// Names are img1..imgN, but sources cycle through three files: i=1 copies 2.png, i=2
			// copies 3.png, i=3 copies 1.png, and so on.
			Files.copy(new File("stubs/server/books/" + (1 + i % 3) + ".png").toPath(), new File(folder, "img" + i + ".png").toPath());
		}
	}

	private AlbumActivity openAlbum() {
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, new Intent()).setup().get();
		// Runs the work the activity posted to the main looper, so the grid is filled before the
		// test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return album;
	}

	private static void pick(AlbumActivity album, int position) {
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		grid.performItemClick(grid.getChildAt(position), position, 0);
	}

	@Test
	public void refusesASixthImage() throws Exception {
		putImages(6);
		AlbumActivity album = openAlbum();
		// Six picks at positions 1 to 6; the sixth, at position 6, is the one refused.
		for (int i = 1; i <= 6; i++) {
			pick(album, i);
		}
		assertEquals(5, album.selectedImages.size());
		assertFalse(album.displayedImages.get(6).isChecked());
		assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(5/5)", ((Button) album.findViewById(R.id.ok_button)).getText().toString());
		// the album's scanner, asked again, counts each image once
		assertEquals(6, album.imageScanner.getFolders(true).get(0).images.size());
	}

	@Test
	public void eachImageGetsAThumbnailThatExists() throws Exception {
		putImages(1);
		File other = new File(folder.getParentFile(), "Other");
		other.mkdirs();
		// Both images are 500x500, larger than the 200x200 a file may be to serve as its own
		// thumbnail.
		ImageIO.write(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "big.png"));
		ImageIO.write(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "png", new File(other, "big.png"));
		openAlbum();
		// an image within 200x200 is its own thumbnail
		assertTrue(new File(ImageFolderScanner.getThumbnailPath(new File(folder, "img1.png").getPath())).exists());
		// two images of one name in two folders get a thumbnail each
		String first = ImageFolderScanner.getThumbnailPath(new File(folder, "big.png").getPath());
		String second = ImageFolderScanner.getThumbnailPath(new File(other, "big.png").getPath());
		assertNotEquals(first, second);
		assertTrue(new File(first).exists() && new File(second).exists());
	}
}
