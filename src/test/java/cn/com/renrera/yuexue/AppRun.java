/*
 * Static helpers that drive the app under Robolectric as a user would. After startServer,
 * AsyncTasks wait on the shared background executor, so nothing started in the background runs
 * until await or idle, or a helper that calls them, drains it together with the main looper. stop
 * ends each test's run. View searches look only at visible views, depth first in child order.
 */
package cn.com.renrera.yuexue;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.welnetor.android.task.GlobalTaskManager;
import cn.com.renrera.yuexue.activities.LauncherActivity;
import cn.com.renrera.yuexue.activities.LoginActivity;
import cn.com.renrera.yuexue.activities.MainActivity;
import cn.com.renrera.yuexue.task.CheckLatestVersionTask;
import stubserver.StubServer;

/**
 * Runs the app as a person does, for the tests: the server stand-in on a free loopback port, the app's
 * AsyncTasks on an executor the test lets run, the launcher, the login screen and the main screen.
 */
public final class AppRun {
	/** The phone's and the tablet's screens (480x800, 1280x800), as qualifiers for resize. */
	public static final String[] SIZES = { "w480dp-h800dp", "w1280dp-h800dp" };

	/** the app's AsyncTasks run here, when a test lets them */
	public static final PausedExecutorService background = new PausedExecutorService();

	/** Starts the server stand-in, points the app at it and gives the device an id. */
	public static StubServer startServer() throws Exception {
		// From here on AsyncTasks queue on background rather than running, so tests decide when
		// they run.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Starting an activity the manifest does not declare then throws rather than passing
		// silently.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Port 0 takes any free port, which is read back into the app's base URL below.
		StubServer server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-test-1");
		return server;
	}

	/** Ends a test's run: the image loads still in flight are cancelled, so that none lands in the next test's setup, and the server stops. */
	public static void stop(StubServer server) {
		ImageLoader.getInstance().stop();
		server.stop();
	}

	/** Installs another app that takes intents of this action and data type, as a phone's gallery, cropper, installer or viewer does. */
	public static void deviceApp(String action, String type) throws Exception {
		// The action doubles as the activity's class name under the package device.app, so each
		// action gets its own activity and a repeated call adds no second activity.
		ComponentName app = new ComponentName("device.app", action);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(app);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Without a type, the filter matches content URIs instead of a MIME type.
		if (type == null) {
			filter.addDataScheme("content");
		} else {
			filter.addDataType(type);
		}
		pm.addIntentFilterForActivity(app, filter);
	}

	/** Runs the started tasks and the main looper until done holds (or a bounded number of rounds). */
	public static void await(BooleanSupplier done) {
		// Each round drains background and then the main looper, because a finished task posts its
		// result to the main thread and that may start more tasks. From the twelfth round on it
		// also sleeps 20 ms to give other threads time. After 50 rounds, or on an interrupt, it
		// returns without failing, so callers check the result themselves.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			background.runAll();
			shadowOf(getMainLooper()).idle();
			if (!done.getAsBoolean() && i > 10) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** Runs what is pending now, and what that starts, a few rounds. */
	public static void idle() {
		// Five rounds, because work done in one round may queue more on either side; unlike await
		// it tests no condition and never sleeps.
		for (int i = 0; i < 5; i++) {
			background.runAll();
			shadowOf(getMainLooper()).idle();
		}
	}

	/** Builds the activity that the given one started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent it returns, so the same start cannot be
		// followed twice.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// setup() brings the activity to resumed and visible, so its views are laid out before the
		// test reads them.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Hands the result the started activity finished with back to the activity that started it. */
	public static void returnResult(Activity started, Activity to) {
		assertTrue(started.isFinishing());
		// receiveResult delivers the code and data the started activity set to the starter's
		// onActivityResult, matched through the intent it was started with.
		shadowOf(to).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		idle();
	}

	/** Starts the app from its launcher, which opens the login screen; lets the version check finish. */
	public static LoginActivity launch() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		LoginActivity login = follow(launcher, LoginActivity.class);
		// launch ends only once GlobalTaskManager no longer lists CheckLatestVersionTask as
		// running.
		await(() -> !GlobalTaskManager.isTaskRunning(CheckLatestVersionTask.class.getName()));
		return login;
	}

	/** Types the account and password and presses the log-in button. */
	public static void logIn(LoginActivity a, String account, String password) {
		((EditText) a.findViewById(R.id.login_account)).setText(account);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
		// Ends when the login screen finishes, which means success, or when its button is enabled
		// again, which is taken as a failed attempt being answered.
		await(() -> a.isFinishing() || a.findViewById(R.id.login_btn).isEnabled());
	}

	/** Launches the app, logs in and returns the main screen with its first tab loaded. */
	public static MainActivity logInToMain(String account, String password) {
		LoginActivity login = launch();
		logIn(login, account, password);
		assertTrue(login.isFinishing());
		MainActivity main = follow(login, MainActivity.class);
		idle();
		return main;
	}

	/** All texts shown under the view, in layout order, each followed by a newline. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not VISIBLE is skipped together with everything under it; empty texts add
		// no blank lines.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Clicks the row of the list that shows the given text, as a finger would. */
	public static void clickRow(AbsListView list, String text) {
		View shown = withText(list, text);
		assertTrue("no row " + text + " in " + texts(list), shown != null);
		int position = list.getPositionForView(shown);
		// performItemClick calls the list's item click listener with the same view, position and
		// id a touch would give, and idle then runs what that started.
		list.performItemClick(shown, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The row of the list that shows the text. */
	public static View row(AbsListView list, String text) {
		idle();
		View v = withText(list, text);
		assertTrue(text + " not in " + texts(list), v != null);
		// withText may find a TextView deep inside a row; climbing parents up to the list's direct
		// child gives the whole row.
		while (v.getParent() != list) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The first shown view under root whose text is the given one, or null. */
	public static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals matches by content, so a styled or built text equal to the string still
		// counts, but only as a whole, never as a part.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Gives the activity's window the screen of the given qualifiers (the tablet's "w1280dp-h800dp"), as a resize does. */
	public static void resize(Activity a, String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		a.getWindow().setAttributes(a.getWindow().getAttributes());
		idle();
	}

	/** Whether the view shows whole in its window (not 0 px, not cut off), once scrolled into it as a finger would. */
	public static boolean whole(View v) {
		// The view's parents are asked to scroll it fully on screen at once, without animation,
		// before it is checked.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		Rect shown = new Rect();
		// The visible part must equal the whole size, so a view scrolled half out, clipped by a
		// parent or sized 0 px fails.
		return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(shown)
				&& shown.width() == v.getWidth() && shown.height() == v.getHeight();
	}

	/** The words the views of these ids under root write on their faces ("?" for none), each once it shows whole and as big as its word asks. */
	public static String words(View root, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			View v = root.findViewById(id);
			assertTrue(v + " not whole on the screen", whole(v));
			int w = v.getWidth(), h = v.getHeight();
			String word = word(v);
			// UNSPECIFIED lets the view ask for as much as its content wants. The laid-out size
			// must reach that in both directions, so a 100x40 button whose word needs 120x40
			// fails.
			v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertTrue(v + " " + w + "x" + h + " smaller than its word", w >= v.getMeasuredWidth() && h >= v.getMeasuredHeight());
			sb.append(' ').append(word);
		}
		return sb.toString().trim();
	}

	/** The text the view draws on its face ("?" for none), in either graphics mode. */
	public static String word(View v) {
		final StringBuilder sb = new StringBuilder();
		// The view draws onto a bitmap of its own size through a Canvas that records the text it
		// is given, so the word is what the view drew, read without looking at pixels.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				sb.append(text);
			}

			@Override
			public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
				sb.append(text, start, end); // a TextView's line
			}
		});
		return sb.length() == 0 ? "?" : sb.toString();
	}

	/** Lets the path menu's items (under its first child) slide out after the tap that opened it, then checks that each item shows whole and that no item's word lies on another item's icon. */
	public static void wordsClearOfIcons(View pathMenu) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the items slide for 300 ms
		ViewGroup items = (ViewGroup) ((ViewGroup) pathMenu).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView word = (TextView) items.getChildAt(i).findViewById(R.id.path_menu_item_name_tv);
			assertTrue(word.getText() + " not whole on the screen", whole(items.getChildAt(i)));
			Rect shown = onScreen(word);
			for (int j = 0; j < items.getChildCount(); j++) {
				Rect icon = onScreen(items.getChildAt(j).findViewById(R.id.path_menu_item_img));
				// Each word is compared with every other item's icon in screen coordinates;
				// touching its own icon (i == j) is allowed.
				assertFalse(word.getText() + " " + shown + " on the icon " + icon + " of " + texts(items.getChildAt(j)).trim(), i != j && Rect.intersects(shown, icon));
			}
		}
	}

	private static Rect onScreen(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
	}

	/** Taps the middle of the view through its window, as a finger does (the view must show there). */
	public static void tap(View v) {
		assertTrue("not whole on the screen", whole(v));
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Window coordinates are used because the event goes to the root view of that window; the
		// point is the view's center.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up at one point 50 ms apart read as a tap, not a long press or a drag. idle
		// then runs the click, which a View runs from a posted callback.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
