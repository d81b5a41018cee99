/*
 * Tests the login's device registration and the life of the push service against the stub server,
 * whose store records devices and push sessions. login signs in from the launcher and waits for
 * the device id. startPush then finds the push service's start intent, builds the service from it
 * and swaps in a RecordingClient before the first command, so every data event the stream delivers
 * also lands in a queue the test can wait on. teacherWrites logs in as the teacher through the API
 * and sends comments that the server pushes to the student. The boot test only checks which
 * service the receiver starts.
 */
package cn.com.renrera.yuexue.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.welnetor.android.service.PullMessgeService;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.oauth.client.AccessToken;
import cn.com.renrera.yuexue.AppRun;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;
import cn.com.renrera.yuexue.service.pushlet.UserPushletClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nl.welrofen.pushlet.client.PushletClientListener;
import nl.welrofen.pushlet.core.Event;
import nl.welrofen.pushlet.util.PushletException;
import stubserver.StubServer;

/**
 * After logging in from the launcher the device registers and the push service starts; it joins and listens as the user, a message sent to
 * the user arrives as a data event, a network change rejoins, the stop action unsubscribes; the boot receiver starts
 * the pull service only for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private StubServer server;
	/**
	 * The test application: its shadow records the services that were started, and it sends the
	 * broadcasts.
	 */
	private Application app;

	/** Hands the service's listener on, recording each data event the stream delivers to it. */
	static class RecordingClient extends UserPushletClient {
		/**
		 * The stream fills this queue on its own thread while the test polls it, so a blocking
		 * queue lets the test wait for each event with a timeout.
		 */
		final LinkedBlockingQueue<Event> data = new LinkedBlockingQueue<Event>();

		RecordingClient() {
			super(ImageUrlUtils.getFullUrl("/pushlet.srv"));
		}

		@Override
		public void listen(final PushletClientListener listener) throws PushletException {
			// Records a data event before passing it to the service's listener; errors, heartbeats
			// and aborts are passed on without being recorded.
			super.listen(new PushletClientListener() {
				public void onData(Event event) {
					data.add(event);
					listener.onData(event);
				}

				public void onError(String msg) {
					listener.onError(msg);
				}

				public void onHeartbeat(Event event) {
					listener.onHeartbeat(event);
				}

				public void onAbort(Event event) {
					listener.onAbort(event);
				}
			});
		}
	}

	@Before
	public void setUp() throws Exception {
		server = AppRun.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		AppRun.stop(server);
	}

	/** Logs in from the launcher; the login registers the device, which starts the pull and push services. */
	private void login(String name, String pwd) {
		AppRun.logInToMain(name, pwd);
		// Registration finishes asynchronously, and the device id stays empty until its answer has
		// been stored.
		AppRun.await(() -> !PrefUtils.getString("welnetor.deviceId").isEmpty());
	}

	/** Follows the push service start the login left, with the recording client in place of the service's own. */
	private ServiceController<LockPushletService> startPush(RecordingClient client) {
		Intent started = shadowOf(app).getNextStartedService();
		// Other services that the login started may come first in the shadow's queue; up to five
		// more are skipped before the assertion requires the push service.
		for (int i = 0; i < 5 && !LockPushletService.class.getName().equals(started.getComponent().getClassName()); i++) {
			started = shadowOf(app).getNextStartedService();
		}
		assertEquals(LockPushletService.class.getName(), started.getComponent().getClassName());
		ServiceController<LockPushletService> controller = Robolectric.buildService(LockPushletService.class, started).create();
		// The client is swapped after create and before startCommand, so the first command joins
		// through the recording client rather than the service's own.
		controller.get().pushletClient = client;
		return controller.startCommand(0, 1);
	}

	private List<Map<String, Object>> sessions() {
		// Lists s1's push sessions in the order the store holds them, with the store's lock held
		// during the lookup.
		synchronized (server.store) {
			return server.store.where("push_sessions", "userid", "s1");
		}
	}

	private static boolean listening(Map<String, Object> session) throws InterruptedException {
		// Polls up to 100 times at 20 ms each, about two seconds, for the session's listening
		// flag, then reports the flag as it stands.
		for (int i = 0; i < 100 && !Boolean.TRUE.equals(session.get("listening")); i++) {
			Thread.sleep(20);
		}
		return Boolean.TRUE.equals(session.get("listening"));
	}

	@Test
	public void loginRegistersDevice() throws Exception {
		login("student", "student123");

		Map<String, Object> device = server.store.find("devices", "device_id", "android-test-1");
		assertEquals("1", device.get("device_type"));
		assertEquals("s1", device.get("userid"));
		assertEquals("android-test-1", PrefUtils.getString("welnetor.deviceId"));
	}

	/** The teacher writes these to the student; the server pushes each to the student's open stream. */
	private static void teacherWrites(String... comments) throws Exception {
		AccessToken teacher = ApiFactory.getRequestClient().loginWithPassword("teacher", "teacher123");
		// The stored token and key become the teacher's, so the API calls that follow in this test
		// run as the teacher.
		PrefUtils.putString("welnetor.accesstoken", teacher.getAccessToken());
		PrefUtils.putString("welnetor.accesskey", teacher.getMacKey());
		for (String comment : comments) {
			SendMessageRequest message = new SendMessageRequest();
			message.setReceiveId("s1");
			message.setComment(comment);
			ApiFactory.getApiService().addComment(message);
		}
	}

	@Test
	public void pushJoinsListensAndReceivesMessage() throws Exception {
		login("student", "student123");
		RecordingClient client = new RecordingClient();
		startPush(client);
		// A single session for s1 means the service joined exactly once.
		assertEquals(1, sessions().size());
		assertTrue(listening(sessions().get(0)));

		teacherWrites("明天交作业");
		// Waits up to five seconds; null means nothing reached the client.
		Event event = client.data.poll(5, TimeUnit.SECONDS);
		assertNotNull(event);
		assertEquals("/message", event.getField("p_subject"));
		assertEquals("明天交作业", event.getField("comment"));
		// The pushed event carries the sender, t1, as its userid.
		assertEquals("t1", event.getField("userid"));
	}

	@Test
	public void networkChangeRejoinsAndStopCloses() throws Exception {
		login("student", "student123");
		RecordingClient client = new RecordingClient();
		ServiceController<LockPushletService> controller = startPush(client);
		Map<String, Object> first = sessions().get(0);
		assertTrue(listening(first));

		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Reports a connected Wi-Fi network, the change the service answers by rejoining.
		change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The time is taken around both the broadcast and the idle, so the bound below covers the
		// whole rejoin.
		long t = System.nanoTime();
		app.sendBroadcast(change);
		shadowOf(Looper.getMainLooper()).idle();
		// the rejoin and the stop below run on the main thread and do not wait for the old stream's next heartbeat
		assertTrue(System.nanoTime() - t < TimeUnit.SECONDS.toNanos(1));
		// The rejoin opened a second session, and the first one stays in the list.
		assertEquals(2, sessions().size());
		Map<String, Object> second = sessions().get(1);
		assertTrue(listening(second));

		// the first stream, left to end at its next event, delivers none: what is pushed next arrives once, through the new one
		teacherWrites("一", "二", "三");
		for (String comment : new String[] { "一", "二", "三" }) {
			Event event = client.data.poll(5, TimeUnit.SECONDS);
			// Each comment must arrive in the order it was sent; a missing event compares as null.
			assertEquals(comment, event == null ? null : event.getField("comment"));
		}
		// Half a second with nothing more shows that no comment arrived twice.
		assertNull(client.data.poll(500, TimeUnit.MILLISECONDS));

		t = System.nanoTime();
		// The stop action reaches the running service as a second command, with startId 2.
		controller.withIntent(new Intent(app, LockPushletService.class).setAction("pushlet.STOP")).startCommand(0, 2);
		assertTrue(System.nanoTime() - t < TimeUnit.SECONDS.toNanos(1));
		assertFalse(Boolean.TRUE.equals(second.get("listening")));
		// The service must have stopped itself, not been stopped from outside.
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
	}

	@Test
	public void bootStartsPullServiceOnlyWhenLoggedIn() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// No user is logged in yet, so the boot broadcast starts nothing.
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		PrefUtils.putBoolean("user_is_login", true);
		// With the login flag set, the same broadcast must start the pull service.
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PullMessgeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
