/*
 * Runs a JDK HttpServer on a free local port at /pushlet.srv that records each query. A join gets
 * a join-ack with id S1; any other request gets a listen-ack followed by data, heartbeat and abort
 * events on one stream. PushletClient joins, then listens with a listener that collects data and
 * heartbeat events and counts down a latch on abort. The test waits up to five seconds for the
 * abort. It then checks that the second query used S1 in stream mode and that the data event's
 * escaped ampersand was decoded.
 */
package nl.welrofen.pushlet.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnetor.android.BCApplication;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nl.welrofen.pushlet.core.Event;

/** join reads the session id from join-ack; listen hands the stream's data, heartbeat and abort events on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BCApplication.class)
public class PushletClientTest {

	@Test
	public void joinsAndListens() throws Exception {
		final List<String> queries = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pushlet.srv", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = exchange.getRequestURI().getQuery();
				queries.add(query);
				// The "&" after join tells the join query apart from the listen query, which
				// starts with p_event=listen.
				String body = query.contains("p_event=join&") ? "<event p_event=\"join-ack\" p_id=\"S1\"/>"
						: "<event p_event=\"listen-ack\" p_id=\"S1\"/>\n<event p_event=\"data\" p_subject=\"/lock\" msg=\"a &amp; b\"/>"
								+ "<event p_event=\"hb\"/><event p_event=\"abort\"/>";
				byte[] bytes = body.getBytes("UTF-8");
				// The body is complete before sending, so its exact length is given as the content
				// length.
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		try {
			PushletClient client = new PushletClient("http://127.0.0.1:" + server.getAddress().getPort() + "/pushlet.srv");
			final List<Event> events = new ArrayList<Event>();
			final CountDownLatch aborted = new CountDownLatch(1);
			// join must come before listen, so that listen's query can carry the session id S1.
			client.join();
			client.listen(new PushletClientListener() {
				public void onData(Event event) {
					events.add(event);
				}

				public void onError(String msg) {
				}

				public void onHeartbeat(Event event) {
					events.add(event);
				}

				public void onAbort(Event event) {
					aborted.countDown();
				}
			});
			// await returns false if no abort arrives within five seconds, which fails the test
			// instead of hanging it.
			assertTrue(aborted.await(5, TimeUnit.SECONDS));
			assertEquals("p_event=listen&p_id=S1&p_mode=stream", queries.get(1));
			// Only the data and hb events are collected; the listen-ack and the abort are not
			// added to the list.
			assertEquals(2, events.size());
			assertEquals("/lock", events.get(0).getField("p_subject"));
			assertEquals("a & b", events.get(0).getField("msg"));
			assertEquals("hb", events.get(1).getEventType());
		} finally {
			server.stop(0);
		}
	}
}
