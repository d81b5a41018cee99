/*
 * Every request goes to the one pushlet URL with its parameters in the query. join must succeed
 * first, because the other requests put the session id it stores into p_id. listenReader is shared
 * between the caller and the reading threads and marks the one live stream: a reading thread keeps
 * going only while its own reader is that value, so a new listen or stopListen retires the old
 * stream without touching it. One-shot requests read a single event and then close their
 * connection.
 */
package nl.welrofen.pushlet.client;

import android.util.Log;

import java.io.IOException;
import java.io.Reader;

import nl.welrofen.pushlet.core.Event;
import nl.welrofen.pushlet.core.Protocol;
import nl.welrofen.pushlet.util.PushletException;

/**
 * Pushlet client: join() gets a session id (join-ack), listen() reads the event stream on its own
 * thread and hands each event to the listener, stopListen() unsubscribes. The stream is a series
 * of XML tags <event p_event="..." name="value" .../>.
 */
public class PushletClient implements Protocol {

	private static final String TAG = PushletClient.class.getSimpleName();

	private final String pushletURL;

	private String id;

	/**
	 * volatile so that a reading thread sees at once that listen or stopListen has replaced its
	 * reader.
	 */
	private volatile Reader listenReader;

	public PushletClient(String pushletURL) {
		this.pushletURL = pushletURL;
	}

	/** Joins the server; the join-ack gives the session id the other requests carry. */
	public void join() throws PushletException {
		Event event = request(pushletURL + "?" + P_EVENT + "=" + E_JOIN + "&" + P_FORMAT + "=" + FORMAT_XML);
		if (event == null || !E_JOIN_ACK.equals(event.getEventType())) {
			throw new PushletException("join failed: " + event);
		}
		id = event.getField(P_ID);
	}

	/** Starts reading the event stream in place of the one before; events go to the listener on the reading thread. */
	public void listen(final PushletClientListener listener) throws PushletException {
		final Reader reader = openURL(pushletURL + "?" + P_EVENT + "=" + E_LISTEN + "&" + P_ID + "=" + id + "&"
				+ P_MODE + "=" + MODE_STREAM);
		// the stream before is closed by its own thread at its next event (at once after an unsubscribe): closing it
		// here, on the caller's (main) thread, would wait for the read that thread is blocked in, until the next
		// heartbeat (on the JDK a disconnect of its connection waits too)
		listenReader = reader;
		new Thread(new Runnable() {
			@Override
			public void run() {
				readEvents(reader, listener);
			}
		}, TAG).start();
	}

	private void readEvents(Reader reader, PushletClientListener listener) {
		try {
			while (reader == listenReader) {
				Event event = readEvent(reader);
				// a stream replaced while its read waited (rejoin, stop) ends here; its events go to the new one
				if (event == null || reader != listenReader) {
					break;
				}
				String type = event.getEventType();
				if (E_DATA.equals(type)) {
					listener.onData(event);
				} else if (E_HEARTBEAT.equals(type)) {
					listener.onHeartbeat(event);
				} else if (E_ABORT.equals(type)) {
					listener.onAbort(event);
					break;
				} else if (E_NACK.equals(type)) {
					listener.onError("nack: " + event.getField(P_REASON));
					break;
				} else if (E_REFRESH.equals(type)) {
					// Waits p_wait milliseconds (zero when absent), then reconnects with a refresh
					// request and makes that the live stream, unless the stream was replaced
					// during the wait. A non-numeric p_wait throws into the catch below.
					Thread.sleep(Long.parseLong(event.getField(P_WAIT, "0")));
					if (reader != listenReader) {
						break;
					}
					reader.close();
					reader = openURL(pushletURL + "?" + P_ID + "=" + id + "&" + P_EVENT + "=" + E_REFRESH);
					listenReader = reader;
				}
			}
		} catch (Exception e) {
			// Only the live stream reports errors; a replaced stream ends without telling the
			// listener.
			if (reader == listenReader) {
				warn("listen failed", e);
				listener.onError(e.getMessage());
			}
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				p("close: " + e);
			}
		}
	}

	/** Stops the stream and unsubscribes the session; a nack is an error. */
	public void stopListen() throws PushletException {
		listenReader = null; // its reader ends as in listen
		Event event = request(pushletURL + "?" + P_EVENT + "=" + E_UNSUBSCRIBE + "&" + P_ID + "=" + id);
		if (event != null && E_NACK.equals(event.getEventType())) {
			throw new PushletException("unsubscribe failed: " + event);
		}
	}

	private Event request(String url) throws PushletException {
		Reader reader = openURL(url);
		try {
			return readEvent(reader);
		} catch (IOException e) {
			throw new PushletException("could not read " + url, e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				p("close: " + e);
			}
		}
	}

	/** Reads the next <event .../> tag; null at the end of the stream. */
	static Event readEvent(Reader reader) throws IOException {
		StringBuilder tag = new StringBuilder();
		int c;
		while (true) {
			// Skips text up to "<", then gathers the tag up to ">". Other tags, such as an XML
			// declaration or a wrapper element, are dropped, and a stream that ends inside a tag
			// gives null.
			while ((c = reader.read()) != -1 && c != '<') {
			}
			if (c == -1) {
				return null;
			}
			tag.setLength(0);
			while ((c = reader.read()) != -1 && c != '>') {
				tag.append((char) c);
			}
			if (c == -1) {
				return null;
			}
			if (tag.toString().startsWith("event ")) {
				break;
			}
		}
		Event event = new Event(null);
		String s = tag.toString();
		// Attributes start after "event ", which is six characters. Each pass takes the name
		// before the next "=", uses the character after it as the quote, and reads the value up to
		// the same quote. So event p_event="data" k='v' / gives p_event=data and k=v, and the
		// closing "/" holds no "=" and ends the loop.
		int i = 6;
		while (true) {
			int eq = s.indexOf('=', i);
			if (eq < 0) {
				break;
			}
			String name = s.substring(i, eq).trim();
			char quote = s.charAt(eq + 1);
			int end = s.indexOf(quote, eq + 2);
			event.setField(name, unescape(s.substring(eq + 2, end)));
			i = end + 1;
		}
		return event;
	}

	private static String unescape(String value) {
		// &amp; goes last so that &amp;lt; becomes the text &lt;, not <.
		return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}

	/** Opens a request to the server. */
	protected Reader openURL(String url) throws PushletException {
		try {
			return new java.io.InputStreamReader(new java.net.URL(url).openStream(), "UTF-8");
		} catch (IOException e) {
			throw new PushletException("could not open " + url, e);
		}
	}

	protected void p(String message) {
		Log.d(TAG, message);
	}

	protected void warn(String message, Throwable t) {
		Log.w(TAG, message, t);
	}
}
