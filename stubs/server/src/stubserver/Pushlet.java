// Server stand-in for the app's school server (a replacement, not the real server): the push
// channel at GET /pushlet.srv (the pushlet wire the app's client reads) and device registration.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wire: ?p_event=join&userid=U -> join-ack with a new p_id; ?p_event=listen&p_id=S&p_mode=stream -> a
 * stream of event tags: listen-ack, then the data events queued for the session (publish) and
 * "hb" every HEARTBEAT ms, until unsubscribe/leave for that p_id or the server stops; other modes answer
 * listen-ack and the queued events at once. unsubscribe -> unsubscribe-ack, leave -> leave-ack, an
 * unknown p_id or event -> nack. No token. Tables: push_sessions (p_id, userid, listening), push_events
 * (p_id, event), devices (device_id, device_type, userid, create_date). Runs outside the store's lock
 * except while it reads or changes those tables; it waits on the store, which publish wakes.
 */
class Pushlet {
	static final long HEARTBEAT = 3000;

	static void register(StubServer s, HttpServer http) {
		final Store db = s.store;
		http.createContext("/pushlet.srv", ex -> {
			try {
				serve(db, ex);
			} finally {
				ex.close();
			}
		});

		// The app's RegisterDeviceTask: registerDevice(deviceId, "1") -> device_id, device_type.
		s.register("yuexue/device/register.json", r -> {
			if (Messages.empty(r.param("device_id"))) {
				throw new ApiError(400, "1601", "device_id 不能为空");
			}
			Map<String, Object> d = db.find("devices", "device_id", r.param("device_id"));
			if (d == null) {
				d = db.insert("devices", new LinkedHashMap<String, Object>());
				d.put("device_id", r.param("device_id"));
			}
			d.put("device_type", r.param("device_type"));
			d.put("userid", r.userid());
			d.put("create_date", Messages.now());
			return d;
		});
	}

	/** Queues a data event (its attributes; p_subject among them) for each listening session of the user and wakes them. */
	static void publish(Store db, String userid, Map<String, Object> attrs) {
		for (Map<String, Object> p : db.where("push_sessions", "userid", userid)) {
			if (Boolean.TRUE.equals(p.get("listening"))) {
				Map<String, Object> e = new LinkedHashMap<String, Object>();
				e.put("p_id", p.get("p_id"));
				e.put("event", attrs);
				db.insert("push_events", e);
			}
		}
		db.notifyAll(); // callers hold the store's lock, as every handler does
	}

	/** True while a push stream of the user is open. */
	static boolean online(Store db, String userid) {
		for (Map<String, Object> p : db.where("push_sessions", "userid", userid)) {
			if (Boolean.TRUE.equals(p.get("listening"))) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static void serve(Store db, HttpExchange ex) throws IOException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String ev = String.valueOf(q.get("p_event")), id = q.get("p_id");
		ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		Map<String, Object> session;
		String reply;
		synchronized (db) {
			session = id == null ? null : db.find("push_sessions", "p_id", id);
			if ("join".equals(ev) && !Messages.empty(q.get("userid"))) {
				session = db.insert("push_sessions", new LinkedHashMap<String, Object>());
				session.put("p_id", db.nextId());
				session.put("userid", q.get("userid"));
				session.put("listening", false);
				reply = tag("join-ack", "p_id", session.get("p_id"), "p_format", "xml");
			} else if (session == null) {
				reply = tag("nack", "p_reason", "unknown p_id or userid");
			} else if ("listen".equals(ev)) {
				reply = null;
				session.put("listening", true);
			} else if ("unsubscribe".equals(ev) || "leave".equals(ev)) {
				session.put("listening", false);
				if ("leave".equals(ev)) {
					db.table("push_sessions").remove(session);
				}
				db.notifyAll();
				reply = tag(ev + "-ack", "p_id", id);
			} else {
				reply = tag("nack", "p_reason", "unsupported p_event " + ev);
			}
		}
		if (reply != null) {
			byte[] b = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			return;
		}
		boolean stream = "stream".equals(q.get("p_mode"));
		ex.sendResponseHeaders(200, 0);
		OutputStream os = ex.getResponseBody();
		String mode = stream ? "stream" : String.valueOf(q.get("p_mode"));
		try {
			write(os, tag("listen-ack", "p_id", id, "p_mode", mode));
			do {
				List<Map<String, Object>> events;
				synchronized (db) {
					long until = System.currentTimeMillis() + HEARTBEAT, left;
					while ((events = take(db, session)).isEmpty() && stream && Boolean.TRUE.equals(session.get("listening"))
							&& (left = until - System.currentTimeMillis()) > 0) {
						db.wait(left);
					}
					if (!Boolean.TRUE.equals(session.get("listening"))) {
						break;
					}
				}
				StringBuilder sb = new StringBuilder();
				for (Map<String, Object> e : events) {
					List<Object> kv = new ArrayList<Object>();
					for (Map.Entry<String, Object> a : ((Map<String, Object>) e.get("event")).entrySet()) {
						kv.add(a.getKey());
						kv.add(a.getValue());
					}
					sb.append(tag("data", kv.toArray()));
				}
				write(os, events.isEmpty() ? (stream ? tag("hb") : "") : sb.toString());
			} while (stream);
		} catch (InterruptedException | IOException e) {
			// server stopping or the client gone
		} finally {
			synchronized (db) {
				session.put("listening", false);
			}
		}
	}

	/** Removes and returns the events queued for the session's user. */
	private static List<Map<String, Object>> take(Store db, Map<String, Object> session) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Iterator<Map<String, Object>> it = db.table("push_events").iterator(); it.hasNext(); ) {
			Map<String, Object> e = it.next();
			if (session.get("p_id").equals(e.get("p_id"))) {
				out.add(e);
				it.remove();
			}
		}
		return out;
	}

	/** {@code <event p_event="name" k="v" .../>} and a line break; values XML-escaped. */
	private static String tag(String event, Object... kv) {
		StringBuilder sb = new StringBuilder("<event p_event=\"").append(event).append('"');
		for (int i = 0; i + 1 < kv.length; i += 2) {
			String v = String.valueOf(kv[i + 1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					.replace("\"", "&quot;").replace("\n", "&#10;").replace("\r", "&#13;");
			sb.append(' ').append(kv[i]).append("=\"").append(v).append('"');
		}
		return sb.append("/>\n").toString();
	}

	private static void write(OutputStream os, String s) throws IOException {
		if (!s.isEmpty()) {
			os.write(s.getBytes(StandardCharsets.UTF_8));
			os.flush();
		}
	}
}
