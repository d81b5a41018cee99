/*
 * Drives LoginTestActivity against a StubServer. signIn builds the activity, fills the account and
 * password fields and taps sign in. It then polls until the activity is finishing or the password
 * field shows an error. A successful login is checked by the activity finishing and by one
 * search_logs row on the server; a refused login is checked by the error text.
 */
package cn.welnetor.android.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnetor.android.ResourceIds;
import stubserver.StubServer;

/** The base library's login screen against the server stand-in (its task waits 2 s before it logs in). */
@RunWith(RobolectricTestRunner.class)
public class LoginTestActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		// Must be set before the activity is built, since its task reads the server address from
		// this property.
		System.setProperty("welnetor.ip", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private LoginTestActivity signIn(String account, String password) throws InterruptedException {
		LoginTestActivity a = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
		((EditText) a.findViewById(ResourceIds.IdRes.email)).setText(account);
		((EditText) a.findViewById(ResourceIds.IdRes.password)).setText(password);
		a.findViewById(ResourceIds.IdRes.sign_in_button).performClick();
		EditText passwordField = a.findViewById(ResourceIds.IdRes.password);
		// Up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so the
		// background task's result is delivered. It returns either way and leaves the verdict to
		// the test.
		for (int i = 0; i < 500 && !a.isFinishing() && passwordField.getError() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return a;
	}

	@Test
	public void logsInSendsTheSearchLogAndCloses() throws Exception {
		LoginTestActivity a = signIn("teacher", "teacher123");
		assertTrue(a.isFinishing());
		// One search log row on the server shows that the activity sent its search log after
		// logging in.
		assertEquals(1, server.store.table("search_logs").size());
	}

	@Test
	public void wrongPasswordShowsThePasswordError() throws Exception {
		LoginTestActivity a = signIn("teacher", "wrong");
		assertFalse(a.isFinishing());
		assertEquals("This password is incorrect",
				String.valueOf(((EditText) a.findViewById(ResourceIds.IdRes.password)).getError()));
	}
}
