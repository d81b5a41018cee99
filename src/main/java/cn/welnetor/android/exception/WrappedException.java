package cn.welnetor.android.exception;

/**
 * 用于封装其他异常的异常.
 *
 */
public class WrappedException extends CodedException {

	/**
	 * Instantiates a new wrapped exception.
	 *
	 */
	public WrappedException() {
	}

	/**
	 * Instantiates a new wrapped exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public WrappedException(String message, Throwable cause) {
		// Code stays null; the wrapped exception is kept as cause.
		super(message, cause);
	}
}
