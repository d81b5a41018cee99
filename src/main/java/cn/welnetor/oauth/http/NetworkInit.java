/*
 * Sets the JVM-wide http.keepAlive property on the first call only; the synchronized flag makes
 * later calls do nothing.
 */
package cn.welnetor.oauth.http;

/**
 * Network settings made once before the first connection.
 */
public final class NetworkInit {
	private static boolean done;

	public static synchronized void init() {
		if (!done) {
			// 不复用连接, 避免读到已被服务端关闭的连接
			System.setProperty("http.keepAlive", "false");
			done = true;
		}
	}
}
