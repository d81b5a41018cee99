/*
 * Walks the app screen by screen under Robolectric. It sends AsyncTasks to a paused executor,
 * starts a StubServer and points the app at it through the welnetor.ip property, then builds the
 * launcher. On each round it settles background and main-thread work, prints the visible texts and
 * saves a 480x800 PNG of the screen, fills and submits the form when the screen is LoginActivity,
 * and then builds whatever activity the current one started. The tour ends when nothing more is
 * started or after 19 screens, and the server is stopped either way.
 */
package cn.com.renrera.yuexue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.com.renrera.yuexue.activities.LauncherActivity;
import cn.com.renrera.yuexue.activities.LoginActivity;
import stubserver.StubServer;

/**
 * A tour of the app (`mvn -B test -Dtest=AppTour`): starts the server stand-in and the app from its launcher,
 * follows each activity the app starts (logging in as the teacher on the login screen), and for each screen
 * prints the activity and the texts it shows and saves target/tour/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

	/** the app's AsyncTasks run here, between screens */
	private static final PausedExecutorService background = new PausedExecutorService();

	@Test
	public void tour() throws Exception {
		// With the paused executor, AsyncTasks run only when settle() drains it, so each screen is
		// captured at a known point rather than while its tasks are still running.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// With checkActivities(true), starting an activity the manifest does not declare throws,
		// so a bad intent fails the tour instead of being followed quietly.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Port 0 asks for any free port; getPort reads back the one actually bound, and that port
		// goes into the URL below.
		StubServer server = StubServer.start(0);
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
		new File("target/tour").mkdirs();
		try {
			Activity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
			// n starts at 1 so files are numbered 01, 02 and so on; the limit of n < 20 ends the
			// tour if activities keep starting each other.
			for (int n = 1; a != null && n < 20; n++) {
				// An activity that is already finishing is still printed and saved, but its
				// pending work is not run first.
				if (!a.isFinishing()) {
					settle();
				}
				// The login form is filled only after the screen has been captured, so the saved
				// picture shows the empty form.
				show(n, a);
				if (a instanceof LoginActivity) {
					((EditText) a.findViewById(R.id.login_account)).setText("teacher");
					((EditText) a.findViewById(R.id.login_password)).setText("teacher123");
					a.findViewById(R.id.login_btn).performClick();
					settle();
				}
				// getNextStartedActivity removes the intent it returns, so each started intent is
				// followed once, and only the first one pending is taken.
				Intent next = shadowOf(a).getNextStartedActivity();
				// The next activity is built from the started intent itself, so it sees the same
				// extras the app passed.
				a = next == null ? null : Robolectric
						.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			// This runs in the finally block, so the server stops even when a screen throws.
			AppRun.stop(server);
		}
	}

	/**
	 * Drains background tasks and then idles the main looper, five times over. A task's result
	 * handled on the main thread can queue another task, and each round lets one more link of such
	 * a chain finish.
	 */
	private static void settle() {
		for (int i = 0; i < 5; i++) {
			background.runAll();
			shadowOf(getMainLooper()).idle();
		}
	}

	/**
	 * Static so it lasts across show() calls: a dialog that stays open while later screens are
	 * shown is printed only once, under the screen where it first appeared.
	 */
	private static Dialog shownDialog;

	/**
	 * Prints the activity's class and its texts, adds the newest dialog's texts under a [dialog]
	 * marker if that dialog is showing and new, and then draws the decor view into a PNG.
	 */
	private static void show(int n, Activity a) throws Exception {
		System.out.println("== " + n + " " + a.getClass().getName());
		List<String> texts = new ArrayList<String>();
		texts(a.getWindow().getDecorView(), texts);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d != shownDialog) {
			shownDialog = d;
			texts.add("[dialog]");
			texts(d.getWindow().getDecorView(), texts);
		}
		for (String t : texts) {
			System.out.println("   " + t);
		}
		View v = a.getWindow().getDecorView();
		// Measuring and laying out at exactly 480x800 gives the decor view the same size as the
		// bitmap, so the drawing fills the picture.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// For example, n = 3 on LoginActivity writes target/tour/03-LoginActivity.png; %02d keeps
		// the files sorted in tour order.
		try (FileOutputStream o = new FileOutputStream(String.format("target/tour/%02d-%s.png", n, a.getClass().getSimpleName()))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	/**
	 * Collects texts depth-first in view order. A view that is not VISIBLE is skipped together
	 * with its whole subtree. A TextView with empty text gives its hint instead, and one with
	 * neither adds nothing. EditText is a TextView, so form fields give their typed text or their
	 * hint.
	 */
	private static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0) {
				out.add(s.toString());
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
