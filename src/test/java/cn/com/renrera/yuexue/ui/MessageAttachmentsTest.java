/*
 * Exercises attachments in the class group's timeline through the real screens against a stub
 * server. Each test opens the group as a user and drives a chooser screen: the album, the camera
 * or the file screen. The chooser's result is handed back to main, and the test then checks the
 * message rows the server stored and what the timeline shows. last and lastAttachments read the
 * newest stored message, so they mean the message just sent only after the wait on its attachment
 * count has passed. openTool needs the group already open, because it taps the input row's +
 * button.
 */
package cn.com.renrera.yuexue.ui;

import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.follow;
import static cn.com.renrera.yuexue.AppRun.idle;
import static cn.com.renrera.yuexue.AppRun.returnResult;
import static cn.com.renrera.yuexue.AppRun.withText;
import static cn.com.renrera.yuexue.ui.MessageTimelineTest.leave;
import static cn.com.renrera.yuexue.ui.MessageTimelineTest.openClassGroup;
import static cn.com.renrera.yuexue.ui.MessageTimelineTest.rowShowing;
import static cn.com.renrera.yuexue.ui.MessageTimelineTest.timeline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.activities.CameraActivity;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.FileViewActivity;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.activities.MultiImagesDetailActivity;
import cn.com.renrera.yuexue.image.AlbumActivity;
import cn.com.renrera.yuexue.image.MediaStoreStandIn;
import stubserver.StubServer;

/**
 * Images and files in the class group's timeline: two album images sent through the more-tools panel, one shown
 * full screen and the next; a camera picture sent; the attached file of a message opened (one with a Chinese name, a pdf).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp") // the phone first: the tools are checked on both screens
public class MessageAttachmentsTest {
	private StubServer server;
	/**
	 * Set by each test; tearDown hands it to leave even when a test failed before setting it.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		leave(main);
		AppRun.stop(server);
	}

	private Map<String, Object> last() {
		List<Map<String, Object>> messages = server.store.table("messages");
		// The newest message is the last row of the messages table; an empty table would throw
		// here.
		return messages.get(messages.size() - 1);
	}

	private List<?> lastAttachments() {
		// The stored row's raw attachment list; its elements are maps and are cast where they are
		// read.
		return (List<?>) last().get("Attachments");
	}

	/**
	 * Opens the more-tools panel under the input with a tap on + through the window, on both screens, where each tile
	 * shows its word whole, clear of the desk's path menu button; then taps its tool (0 图片, 1 拍照).
	 */
	private void openTool(int position) {
		GridView tools = (GridView) main.findViewById(R.id.chat_more_tool_gridview);
		for (String size : AppRun.SIZES) {
			MessageTimelineTest.resize(main, size);
			// + is tapped only while the panel is hidden, so each size checks the panel in its
			// open state.
			if (!tools.isShown()) {
				AppRun.tap(main.findViewById(R.id.btn_to_image));
			}
			assertTrue(tools.isShown());
			// Only the first two tiles are read for their words, 图片 and then 拍照.
			assertEquals("图片 拍照", AppRun.words(tools.getChildAt(0), R.id.tool_item_title) + " " + AppRun.words(tools.getChildAt(1), R.id.tool_item_title));
			// Every tile, not only the two read above, is checked against the path menu button.
			for (int i = 0; i < tools.getChildCount(); i++) {
				assertFalse("tool " + i + " under the path menu button", MessageTimelineTest.underPathMenuButton(main, tools.getChildAt(i)));
			}
		}
		AppRun.tap(tools.getChildAt(position));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list takes its tap after the pressed state
	}

	/** Waits until the full-screen image shows a picture of the server (60 x 80; the placeholders are 64 x 64). */
	private static Bitmap shownPicture(MultiImagesDetailActivity screen) {
		ImageView image = (ImageView) screen.findViewById(R.id.multi_images_image);
		await(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 60);
		Drawable d = image.getDrawable();
		assertTrue("picture shown", d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 60);
		return ((BitmapDrawable) d).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the tools' words measured as drawn
	public void twoAlbumImagesSentThenShownFullScreenOneAfterTheOther() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		// Three pictures are copied from the stub server's books into DCIM/Camera; the album lists
		// them and the test picks two.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		folder.mkdirs();
		for (int i = 1; i <= 3; i++) {
			Files.copy(new File("stubs/server/books/" + i + ".png").toPath(), new File(folder, "img" + i + ".png").toPath());
		}
		main = openClassGroup("student", "student123");

		openTool(0);
		AlbumActivity album = follow(main, AlbumActivity.class);
		idle();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		// Grid items 1 and 2 are picked; which files they are depends on the album's order, so the
		// check below accepts any of img1 to img3.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		album.findViewById(R.id.ok_button).performClick();
		// The album's result goes back to main, which sends both images as one message.
		returnResult(album, main);
		await(() -> lastAttachments().size() == 2);

		assertEquals("s1", last().get("userid"));
		for (Object a : lastAttachments()) {
			assertTrue(String.valueOf(((Map<?, ?>) a).get("file_name")).matches("img[123]\\.png"));
		}
		// The row that shows an image grid; its GridLayout has one child per attached image.
		GridLayout images = (GridLayout) rowShowing(main, R.id.msg_images_gv).findViewById(R.id.msg_images_gv);
		assertEquals(2, images.getChildCount());

		images.getChildAt(0).performClick();
		MultiImagesDetailActivity screen = follow(main, MultiImagesDetailActivity.class);
		TextView title = (TextView) screen.findViewById(R.id.multi_images_title);
		// The title shows position over total, so the first of two reads 1/2.
		assertEquals("1/2", title.getText().toString());
		Bitmap first = shownPicture(screen);
		// On the first image only next can be used; on the last image only prev.
		assertFalse(screen.findViewById(R.id.multi_images_prev).isEnabled());

		screen.findViewById(R.id.multi_images_next).performClick();
		assertEquals("2/2", title.getText().toString());
		// A different bitmap object shows that the second image was loaded, rather than the first
		// one being kept.
		assertNotSame(first, shownPicture(screen));
		assertFalse(screen.findViewById(R.id.multi_images_next).isEnabled());
		assertTrue(screen.findViewById(R.id.multi_images_prev).isEnabled());
	}

	@Test
	public void cameraPictureSent() throws Exception {
		main = openClassGroup("student", "student123");

		openTool(1);
		CameraActivity camera = follow(main, CameraActivity.class);
		View screen = camera.getWindow().getDecorView();
		// its buttons show their words whole on both screens (drawn without native graphics: the stand-in camera's
		// empty picture decodes only there)
		for (String size : AppRun.SIZES) {
			AppRun.resize(camera, size);
			assertEquals("返回 拍照 切换", AppRun.words(screen, ResourceIds.IdRes.camera_back_btn, ResourceIds.IdRes.camera_capture_btn, ResourceIds.IdRes.camera_front_btn));
		}
		// the camera opens off the UI thread (Robolectric's ShadowCamera is the device); until then the button does nothing
		View confirm = camera.findViewById(ResourceIds.IdRes.camera_confirm_ly);
		// Up to 100 rounds of 20 ms, about two seconds in all, tapping capture each round until
		// the confirm bar shows.
		for (int i = 0; i < 100 && confirm.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			idle();
			camera.findViewById(ResourceIds.IdRes.camera_capture_btn).performClick();
		}
		for (String size : AppRun.SIZES) {
			AppRun.resize(camera, size);
			assertEquals("重拍 使用", AppRun.words(screen, ResourceIds.IdRes.camera_cancel_btn, ResourceIds.IdRes.camera_confirm_btn));
		}
		AppRun.tap(camera.findViewById(ResourceIds.IdRes.camera_confirm_btn));
		// The camera's result goes back to main, which sends the picture as a single attachment.
		returnResult(camera, main);
		await(() -> lastAttachments().size() == 1);

		Map<?, ?> picture = (Map<?, ?>) lastAttachments().get(0);
		// The picture is stored as jpg, and the server's file store holds non-empty data under its
		// attachment id.
		assertEquals("jpg", picture.get("file_type"));
		assertTrue(server.store.files.get(picture.get("attachment_id")).data.length > 0);
		assertEquals(1, ((GridLayout) rowShowing(main, R.id.msg_images_gv).findViewById(R.id.msg_images_gv)).getChildCount());
	}

	/** Taps the file the timeline shows under this name; the file screen downloads it and hands it to a viewer. */
	private Intent handedToViewer(String name) {
		((View) withText(timeline(main), name).getParent()).performClick();
		// The click lands on the parent of the text view that holds the file's name, and the file
		// screen it starts is followed.
		FileViewActivity screen = follow(main, FileViewActivity.class);
		// The viewer is started only after the download; peeking leaves that intent in place for
		// the getNextStartedActivity below.
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// Once it has handed the file on, the file screen finishes itself.
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String savedText(Intent view) throws Exception {
		// Reads the saved file back, as UTF-8, from the path in the viewer intent's URI.
		return new String(Files.readAllBytes(new File(Uri.parse(view.getDataString()).getPath()).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void attachedFileDownloadedThenHandedToAViewer() throws Exception {
		// Makes the device offer a handler for viewing text/plain, which the intent checked below
		// needs.
		AppRun.deviceApp(Intent.ACTION_VIEW, "text/plain");
		// the device's table of types, empty under Robolectric
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
		main = openClassGroup("student", "student123");

		Intent view = handedToViewer("lesson1.txt");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		// The saved copy keeps the attachment's name as its last path segment.
		assertEquals("lesson1.txt", Uri.parse(view.getDataString()).getLastPathSegment());
		assertTrue(savedText(view).startsWith("第一课 认识数字"));

		// a name the server's path carries URL-encoded
		view = handedToViewer("春游通知.txt");
		// getLastPathSegment returns the decoded segment, so the Chinese name compares equal to
		// the one shown.
		assertEquals("春游通知.txt", Uri.parse(view.getDataString()).getLastPathSegment());
		assertTrue(savedText(view).startsWith("春游通知："));
	}

	@Test
	public void pdfAttachmentShownWithItsIconAndOpened() throws Exception {
		AppRun.deviceApp(Intent.ACTION_VIEW, "application/pdf");
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
		main = openClassGroup("teacher", "teacher123");
		timeline(main).setSelection(0); // scrolled up to the oldest
		idle();

		View icon = ((View) withText(timeline(main), "lesson2.pdf").getParent()).findViewById(R.id.chatting_attachment_iv);
		// The pdf row's icon background is created from the pdf icon resource.
		assertEquals(R.drawable.icon_file_pdf, shadowOf(icon.getBackground()).getCreatedFromResId());
		// Opening the file hands the viewer the type mapped from the pdf extension.
		assertEquals("application/pdf", handedToViewer("lesson2.pdf").getType());
	}
}
