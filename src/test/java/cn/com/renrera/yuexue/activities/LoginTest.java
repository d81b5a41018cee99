/*
 * Tests the app's start against a StubServer: LauncherActivity's check for a newer version and the
 * download that follows, password login for both roles and the state it stores, a rejected
 * password, and the long press that changes the server address. The AppRun helpers launch the
 * login screen, log in and wait; tearDown waits until the version check has stopped before
 * stopping the server.
 */
package cn.com.renrera.yuexue.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.renrera.yuexue.AppRun.await;
import static cn.com.renrera.yuexue.AppRun.launch;
import static cn.com.renrera.yuexue.AppRun.logIn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.service.PullMessgeService;
import cn.welnetor.android.task.GlobalTaskManager;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.UserDao;
import cn.com.renrera.yuexue.task.CheckLatestVersionTask;
import stubserver.StubServer;

/** The app's start: the launcher, its version check, and logging in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer server;
	private String url;

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		// Kept because one test points welnetor.ip at an unreachable address and then types this
		// working URL back in through the prompt.
		url = System.getProperty("welnetor.ip");
	}

	@After
	public void tearDown() {
		// The version check runs in the background; waiting here keeps it from still running
		// against a stopped server or into the next test.
		await(() -> !GlobalTaskManager.isTaskRunning(CheckLatestVersionTask.class.getName()));
		AppRun.stop(server);
	}

	@Test
	public void launcherOpensLoginAndTheNewerVersionDownloads() throws Exception {
		AppRun.deviceApp(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
		launch();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了一些问题", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs in the background, so the test polls until the install intent is
		// queued on the application and only then takes it.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points at must hold the same bytes as the APK the server
		// serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/yuexue-update.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void noNewerVersionOffersNothing() throws Exception {
		// Setting every stored version's version_code to 1 before launch means the launcher finds
		// no newer version, so no alert dialog appears.
		for (Map<String, Object> v : server.store.table("versions")) {
			v.put("version_code", 1);
		}
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void teacherAndStudentLogInAndTheMainScreenOpens() throws Exception {
		// Each row holds account, password, expected userid and expected usertype; the teacher's
		// type is "2" and the student's is "1".
		String[][] users = { { "teacher", "teacher123", "t1", "2" }, { "student", "student123", "s1", "1" } };
		for (String[] u : users) {
			// Preferences are cleared on every round so the second login does not start from the
			// first one's stored login.
			PrefUtils.clearAll();
			LoginActivity a = launch();
			logIn(a, u[0], u[1]);
			assertTrue(a.isFinishing());
			assertStartsMain(shadowOf(a).getNextStartedActivity());
			assertEquals(PullMessgeService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
			assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
			assertEquals(u[2], PrefUtils.getString("welnetor.userid"));
			assertEquals(u[3], PrefUtils.getString("welnetor.usertype"));
			assertTrue(PrefUtils.getBoolean("user_is_login"));
			// The stored user's type is checked in the local database as well as in preferences.
			assertEquals(u[3], new UserDao().findById(u[2]).getUsertype());
		}
		// started again with the stored login, the launcher opens the main screen
		LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertStartsMain(shadowOf(again).getNextStartedActivity());
	}

	/**
	 * Checks that the intent targets MainActivity by class name and that FLAG_ACTIVITY_CLEAR_TOP
	 * is among its flags, tested with a bitmask because other flags may be set too.
	 */
	private static void assertStartsMain(Intent main) {
		assertEquals("cn.com.renrera.yuexue.activities.MainActivity", main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStaysOnTheForm() throws Exception {
		LoginActivity a = launch();
		logIn(a, "teacher", "wrong");
		assertFalse(a.isFinishing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.login_btn).isEnabled());
		assertEquals("", PrefUtils.getString("welnetor.accesstoken"));
	}

	@Test
	public void longPressThenBCadminSetsTheServerAddress() throws Exception {
		// Port 1 on localhost is unreachable, so the login below can only succeed if the address
		// typed into the prompt replaces it.
		System.setProperty("welnetor.ip", "http://127.0.0.1:1/");
		LoginActivity a = launch();
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the press is still held; idling the main looper for six
		// seconds lets the long-press timeout fire.
		a.findViewById(R.id.login_logo).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		// The first prompt takes the word BCadmin, and the second takes the server address saved
		// in setUp.
		answerPrompt("BCadmin");
		answerPrompt(url);
		logIn(a, "teacher", "teacher123");
		assertTrue(a.isFinishing());
	}

	/**
	 * Requires that the newest alert dialog is showing, types into its prompt field and presses
	 * its positive button, then idles so that any following prompt is shown before the next call.
	 */
	private static void answerPrompt(String text) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		((EditText) prompt.findViewById(ResourceIds.IdRes.prompt_edit_et)).setText(text);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
	}
}
