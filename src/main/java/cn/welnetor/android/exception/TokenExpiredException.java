/*
 * Error type for an expired login token, carrying the server's error code and message through
 * CodedException so callers can tell it apart from other coded failures.
 */
package cn.welnetor.android.exception;

/**
 * Coded exception for an expired token: a 400 or 401 answer with error code 104 or 105.
 */
public class TokenExpiredException extends CodedException {

	public TokenExpiredException() {
	}

	public TokenExpiredException(String code, String message) {
		super(code, message);
	}
}
