package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.com.renrera.yuexue.model.FileInfo;
import stubserver.StubServer;

/** An attached file opened as FromMessageItemView.openFile / TeacherCoursePaperView.openAttachment start it (extra fileInfo). */
@RunWith(RobolectricTestRunner.class)
public class FileViewActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		// the device's table of types, empty under Robolectric
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private FileViewActivity open(String path, String name) throws InterruptedException {
		FileInfo file = new FileInfo();
		file.setFile_path(path);
		file.setFile_name(name);
		file.setFile_type("txt");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileViewActivity.class);
		intent.putExtra("fileInfo", file);
		FileViewActivity screen = Robolectric.buildActivity(FileViewActivity.class, intent).setup().get();
		for (int i = 0; i < 250 && !screen.fileDownloadTask.getStatus().equals(android.os.AsyncTask.Status.FINISHED); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void downloadsTheFileThenHandsItToAViewer() throws Exception {
		FileViewActivity screen = open("/files/msg-doc1/lesson1.txt", "lesson1.txt");

		Intent view = shadowOf(screen).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		File local = new File(Uri.parse(view.getDataString()).getPath());
		assertEquals("lesson1.txt", local.getName());
		assertTrue(new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8).startsWith("第一课 认识数字"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aMissingFileIsReported() throws Exception {
		FileViewActivity screen = open("/files/none/gone.txt", "gone.txt");

		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertEquals("文件下载错误:File not found", ShadowToast.getTextOfLatestToast());
	}
}
