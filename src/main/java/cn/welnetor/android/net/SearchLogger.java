/*
 * A single action that sends a search log to the server.
 */
package cn.welnetor.android.net;

public interface SearchLogger {
	public void sendSearchLog();
}
