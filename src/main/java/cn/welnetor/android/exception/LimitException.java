/*
 * Unchecked exception for an exceeded limit, carrying at most a message.
 */
package cn.welnetor.android.exception;

public class LimitException extends BaseException {

	public LimitException() {
	}

	public LimitException(String message) {
		super(message);
	}
}
