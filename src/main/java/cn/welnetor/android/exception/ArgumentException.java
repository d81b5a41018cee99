/*
 * Coded runtime exception for bad arguments, optionally carrying a code string.
 */
package cn.welnetor.android.exception;

public class ArgumentException extends CodedException {

	public ArgumentException() {
	}

	public ArgumentException(String code, String message) {
		super(code, message);
	}
}
