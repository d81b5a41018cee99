/*
 * Unchecked base exception offering empty, message and message-with-cause constructors.
 */
package cn.welnetor.android.exception;

public class BaseException extends RuntimeException {

	public BaseException() {

	}

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
