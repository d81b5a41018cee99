/*
 * Opens FileViewActivity directly with a FileInfo extra whose path the StubServer has no file for.
 * It waits until the activity's fileDownloadTask has finished and checks that the failure shows as
 * a toast and that no other activity is started.
 */
package cn.com.renrera.yuexue.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.model.FileInfo;
import stubserver.StubServer;

/** An attached file the server no longer has (opening one from a message row: MessageAttachmentsTest). */
@RunWith(RobolectricTestRunner.class)
public class FileViewActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	@Test
	public void aMissingFileIsReported() throws Exception {
		FileInfo file = new FileInfo();
		file.setFile_path("/files/none/gone.txt");
		file.setFile_name("gone.txt");
		file.setFile_type("txt");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileViewActivity.class);
		intent.putExtra("fileInfo", file);
		// The activity is built with this intent, so the file arrives as its "fileInfo" extra.
		FileViewActivity screen = Robolectric.buildActivity(FileViewActivity.class, intent).setup().get();
		// Polls until the download task reports FINISHED; AppRun.idle then lets main-thread work
		// queued at the task's end, such as the toast, run before the assertions.
		AppRun.await(() -> screen.fileDownloadTask.getStatus() == AsyncTask.Status.FINISHED);
		AppRun.idle();

		// A missing file opens no viewer: nothing further is started from the screen.
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertEquals("文件下载错误:File not found", ShadowToast.getTextOfLatestToast());
	}
}
