/*
 * Checked; the two-argument form keeps the underlying cause, such as an IOException.
 */
package nl.welrofen.pushlet.util;

/** Failure of a pushlet request. */
public class PushletException extends Exception {

	public PushletException(String message) {
		super(message);
	}

	public PushletException(String message, Throwable cause) {
		super(message, cause);
	}
}
