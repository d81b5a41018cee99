/*
 * Drives the settings page of the main screen under Robolectric against a stub server, and checks
 * both what the page shows and what the server's store holds afterwards. Every test begins in
 * setUp, which starts the server, makes a connected Wi-Fi network the active one, logs in as the
 * student and opens the setting row, so each test body starts on the settings page. The helpers
 * split into two kinds: click and page idle the main looper after acting, while waitUntil is used
 * wherever a result comes back from a request. student reads the student's row from the store
 * while holding the store's lock.
 */
package cn.com.renrera.yuexue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.activities.CameraActivity;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.LoginActivity;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.util.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The settings page, opened from the main screen's setting row after logging in as the student: profile, avatar
 * and phone, password, suggestion, version check, picture quality, about, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingUiTest {
	/**
	 * Started in setUp and stopped in tearDown; its store is what the tests read to see what a
	 * request changed.
	 */
	private StubServer server;
	/**
	 * The main screen reached by logging in; the settings page's views are looked up through it by
	 * id.
	 */
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Must be up before the login below, which talks to it.
		server = AppRun.startServer();
		// on Wi-Fi
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected, available network of TYPE_WIFI with subtype 0.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// ShadowNetworkInfo.newInstance leaves the type name unset, so it is written into the
		// NetworkInfo field directly; getTypeName then returns WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		// From here on this is the network the ConnectivityManager reports as active.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// Runs after the network is set, so the login and the main screen already see Wi-Fi as the
		// active network.
		activity = AppRun.logInToMain("student", "student123");
		// click idles the looper afterwards, so the settings page is in place before any test body
		// runs.
		click(R.id.main_setting_ly);
	}

	@After
	public void tearDown() {
		// Paired with startServer in setUp, so each test runs against its own server start.
		AppRun.stop(server);
	}

	/**
	 * The check runs first at 480x800, then again after the same activity is resized to 1280x800.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void everyButtonShowsWholeInTheColumnAtBothSizes() throws Exception {
		buttonsShowWhole();
		// A tap on the log-out button must still open its confirm dialog at this size.
		AppRun.tap(activity.findViewById(R.id.exit_btn));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定退出当前账号吗？", text(confirm.getWindow().getDecorView(), cn.welnetor.android.ResourceIds.IdRes.msg));
		// Dismissed rather than confirmed, so the session stays and the page is still there for
		// the second size.
		confirm.dismiss();
		// the tablet's 1280x800: the page keeps its 240dp column
		AppRun.resize(activity, "w1280dp-h800dp");
		buttonsShowWhole();
		// After the resize the suggestion button must still respond and open its layout.
		AppRun.tap(activity.findViewById(R.id.suggestion_btn));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.suggestion_ly).getVisibility());
	}

	/** The page's buttons show whole in the column, each as big as it asks to be (its word on one line, its picture unshrunk). */
	private void buttonsShowWhole() {
		// All eight buttons of the page; each one is checked on its own.
		for (int id : new int[] { R.id.user_info_btn, R.id.picture_quality_btn, R.id.about_btn, R.id.chk_version_btn,
				R.id.change_pwd_btn, R.id.score_rule_btn, R.id.suggestion_btn, R.id.exit_btn }) {
			View b = activity.findViewById(id);
			// The resource entry name is the assertion message, so a failure names the button.
			String name = b.getResources().getResourceEntryName(id);
			assertTrue(name, AppRun.whole(b));
			// The laid-out size is read first, because measure below only changes the measured
			// width and height.
			int w = b.getWidth(), h = b.getHeight();
			// UNSPECIFIED is passed as a whole spec, that is mode UNSPECIFIED with size 0, so each
			// view reports the size it wants. A button that wants 96x40 passes at a laid-out
			// 120x48 and fails at 90x48.
			b.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertTrue(name + " " + w + "x" + h, w >= b.getMeasuredWidth() && h >= b.getMeasuredHeight());
		}
	}

	@Test
	public void fullProfileEditIsSaved() throws Exception {
		click(R.id.user_info_btn);
		// page idles first and fails unless the fragment's dialog is showing.
		View page = page("UserInfo");
		// The name field is filled from the student's record before anything is typed.
		assertEquals("李明", text(page, R.id.userName));
		type(page, R.id.nickname, "明明");
		type(page, R.id.email, "ming@example.com");
		type(page, R.id.mobile, "13911112222");
		// the page's own avatar picker: 拍照, then the crop; the page shows the picture and 提交 sends it
		AppRun.deviceApp("com.android.camera.action.CROP", "image/*");
		page.findViewById(R.id.user_icon_layout).performClick();
		// Item 1 of the picker is the choice that starts the camera, as the next started activity
		// shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The camera intent carries, in Capture.file.path, the file the picture must be written
		// to.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Nothing else writes that file in the test, so an image is written there before the
		// camera's result is returned.
		writeImage(new File(camera.getStringExtra("Capture.file.path")));
		// Returning RESULT_OK from the camera makes the page start the crop; the line after
		// returns the crop's result, with no data.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		ImageView avatar = (ImageView) page.findViewById(R.id.User_author_icon);
		// The avatar must hold the same pixels as the decoded photo. sameAs also requires equal
		// size and config.
		assertTrue(((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(camera.getStringExtra("Capture.file.path"))));
		// The portrait is still empty at this point, so picking a picture alone uploads nothing.
		assertEquals("", student().get("portrait"));
		page.findViewById(R.id.btnSubmit).performClick();

		// The toast is the sign that the save request has finished; only then are the stored
		// fields read.
		waitUntil(() -> "个人资料已保存".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(String.valueOf(student().get("portrait")).endsWith("/faceImage.jpg"));
		assertEquals("明明", student().get("nickname"));
		assertEquals("ming@example.com", student().get("email"));
		assertEquals("13911112222", student().get("mobile"));
		// The logged-in session also takes the new nickname, not just the server.
		assertEquals("明明", UserSession.getCurrentUser().getNickname());
	}

	@Test
	public void phoneEditedOnTheSettingPageIsSaved() throws Exception {
		// This phone field sits on the settings page itself, outside the profile dialog.
		EditText phone = (EditText) activity.findViewById(R.id.user_phone_et);
		// Filled beforehand from the student's stored mobile number.
		assertEquals("13800000002", phone.getText().toString());
		phone.setText("13933334444");
		// Calling the listener with hasFocus false stands for leaving the field, which is what
		// starts the save; no real focus change happens here.
		phone.getOnFocusChangeListener().onFocusChange(phone, false);

		// The server's row must change first; the toast is checked after it.
		waitUntil(() -> "13933334444".equals(student().get("mobile")));
		waitUntil(() -> "个人资料已保存".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
		AppRun.deviceApp("com.android.camera.action.CROP", "image/*");
		click(R.id.user_portrait_iv);
		// The avatar menu opens as a PopupWindow rather than a dialog, so it is fetched from the
		// application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(cn.welnetor.android.ResourceIds.IdRes.menu_list);
		// Exactly two entries; position 1 is the camera, as the class of the started activity
		// below confirms.
		assertEquals(2, items.getAdapter().getCount());
		// A null view is passed; the click is given position 1 and id 1.
		items.performItemClick(null, 1, 1);

		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		File photo = new File(camera.getStringExtra("Capture.file.path"));
		// the camera writes its picture there and returns; the main screen hands the result to its tab page
		writeImage(photo);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		// The crop is started only after the camera's result has come back.
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

		// The upload is done once the stored portrait ends with /faceImage.jpg.
		waitUntil(() -> String.valueOf(student().get("portrait")).endsWith("/faceImage.jpg"));
		String portrait = String.valueOf(student().get("portrait"));
		// The session's profile URL must come to match the stored portrait.
		waitUntil(() -> portrait.equals(UserSession.getProfileUrl()));
	}

	@Test
	public void passwordChangeLetsTheNewOneLogIn() throws Exception {
		click(R.id.change_pwd_btn);
		// The password form opens inline on the page, not as a separate dialog.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.chg_pwd_ly).getVisibility());
		type(R.id.old_pwd_et, "student123");
		type(R.id.new_pwd_et, "secret456");
		type(R.id.new_pwd2_et, "secret456");
		click(R.id.pwd_confirm_btn);

		waitUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new password must log in; loginWithPassword returns a token for it.
		assertNotNull(ApiFactory.getRequestClient().loginWithPassword("student", "secret456"));
		// Any exception from the old password counts as refused.
		try {
			ApiFactory.getRequestClient().loginWithPassword("student", "student123");
			fail("the old password still logs in");
		} catch (Exception expected) {
		}
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		click(R.id.change_pwd_btn);
		type(R.id.old_pwd_et, "wrong");
		type(R.id.new_pwd_et, "secret456");
		type(R.id.new_pwd2_et, "secret456");
		click(R.id.pwd_confirm_btn);

		waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The stored password is unchanged after the refusal.
		assertEquals("student123", student().get("password"));
	}

	@Test
	public void suggestionIsSentAndAnEmptyOneIsNot() throws Exception {
		click(R.id.suggestion_btn);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.suggestion_ly).getVisibility());
		// Spaces alone count as an empty suggestion.
		type(R.id.suggestion_et, "   ");
		click(R.id.suggestion_confirm_btn);
		// Only idle here, not waitUntil, because nothing should reach the server; the table must
		// still be empty afterwards.
		idle();
		assertTrue(server.store.table("suggestions").isEmpty());

		type(R.id.suggestion_et, "希望增加夜间模式");
		click(R.id.suggestion_confirm_btn);
		waitUntil(() -> server.store.table("suggestions").size() == 1);
		// The field is cleared once the suggestion has been sent.
		waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.suggestion_et).isEmpty());
		Map<String, Object> row = server.store.table("suggestions").get(0);
		assertEquals("希望增加夜间模式", row.get("suggestion"));
		// s1 is the student's id, the same one student() looks up.
		assertEquals("s1", row.get("userid"));
	}

	@Test
	public void versionCheckOffersTheNewerVersion() throws Exception {
		// performClick without idling, so the checking dialog can be read before the check
		// finishes.
		activity.findViewById(R.id.chk_version_btn).performClick();
		Dialog checking = ShadowDialog.getLatestDialog();
		assertEquals("正在检查新版本…", text(checking.getWindow().getDecorView(), cn.welnetor.android.ResourceIds.IdRes.msg));

		// the launcher's offer is showing already: wait for the one the settings page opens
		AlertDialog launcherOffer = ShadowAlertDialog.getLatestAlertDialog();
		// Compared by identity, because the launcher's offer dialog is already the latest one when
		// the check starts.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != launcherOffer);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
		// The checking dialog has been closed by the time the offer shows.
		assertFalse(checking.isShowing());
	}

	@Test
	public void pictureQualityIsKeptAndApplied() throws Exception {
		click(R.id.picture_quality_btn);
		View page = page("PictureQuality");
		// Before any choice, the auto option carries the mark.
		assertEquals(View.VISIBLE, page.findViewById(R.id.picAuImg).getVisibility());
		page.findViewById(R.id.picMediumLay).performClick();

		assertEquals(View.VISIBLE, page.findViewById(R.id.picImg).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.picAuImg).getVisibility());
		// The choice is kept in the default prefs under picture_type.
		assertEquals("中", PrefUtils.getDefaultPrefs().getString("picture_type", null));
		// leaving the main screen and coming back applies it
		Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		// After resuming, the app-wide tag reads 3G for the 中 choice.
		assertEquals("3G", BCApplication.defaultTag);
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		click(R.id.about_btn);
		assertEquals("悦学 教学互动平台 1.0", text(page("About"), R.id.version_tv));
	}

	@Test
	public void logoutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
		// The token is kept so it can be tried again after logging out.
		String token = PrefUtils.getString("welnetor.accesstoken");
		click(R.id.exit_btn);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定退出当前账号吗？", text(confirm.getWindow().getDecorView(), cn.welnetor.android.ResourceIds.IdRes.msg));
		confirm.findViewById(cn.welnetor.android.ResourceIds.IdRes.dialog_sure_btn).performClick();

		// peek leaves the intent in the queue, so follow below can still take it.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent login = shadowOf(activity).peekNextStartedActivity();
		// The login screen is started with FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		AppRun.follow(activity, LoginActivity.class);
		assertEquals("已退出当前账号", ShadowToast.getTextOfLatestToast());
		// The token has been removed from the prefs.
		assertNull(PrefUtils.getDefaultPrefs().getString("welnetor.accesstoken", null));
		assertTrue(activity.isFinishing());

		// the server has ended the old session
		PrefUtils.putString("welnetor.accesstoken", token);
		// With the old token put back in the prefs, the request carries the ended session. Any
		// exception counts as refused.
		try {
			ApiFactory.getApiService().getCurrentUser();
			fail("the old session still answers");
		} catch (Exception expected) {
		}
	}

	/**
	 * The lookup holds the store's lock, since requests may change the store while the test reads
	 * it.
	 */
	private Map<String, Object> student() {
		synchronized (server.store) {
			return server.store.find("users", "userid", "s1");
		}
	}

	/**
	 * Idles first so the fragment has been shown; a missing tag makes page.getDialog() throw, and
	 * a closed dialog fails the assertion.
	 */
	private View page(String tag) {
		idle();
		DialogFragment page = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(page.getDialog().isShowing());
		return page.getView();
	}

	/**
	 * Idles afterwards, so the click's handler and any dialog it opens have run before the next
	 * step.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Sets the text without idling; the value is read when a later click's handler runs.
	 */
	private void type(int id, String s) {
		((EditText) activity.findViewById(id)).setText(s);
	}

	/**
	 * Same as the other type, for a field inside a dialog page instead of the activity.
	 */
	private static void type(View root, int id, String s) {
		((EditText) root.findViewById(id)).setText(s);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Creates the parent folders first, because the camera's path may not exist yet.
	 */
	private static void writeImage(File f) throws Exception {
		f.getParentFile().mkdirs();
		// An 8x8 ARGB bitmap filled with one opaque colour, saved as a JPEG at quality 90.
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xFF2E9D57);
		FileOutputStream out = new FileOutputStream(f);
		bm.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	private static void idle() {
		AppRun.idle();
	}

	/** Lets the main looper and the app's AsyncTasks run until the condition holds. */
	private static void waitUntil(BooleanSupplier condition) {
		// The assertion checks the condition again, so the test fails here if it does not hold
		// once AppRun.await returns.
		AppRun.await(condition);
		assertTrue(condition.getAsBoolean());
	}
}
