package cn.welnetor.android.exception;

/**
 * Unchecked exception carrying an optional code string; code is null unless the two-string
 * constructor is used.
 */
public class CodedException extends RuntimeException {

	/**
	 * 可以在此给出当前异常的编码名称.
	 */
	private String code;

	public CodedException() {
	}

	public CodedException(String message) {
		super(message);
	}

	public CodedException(String code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Instantiates a new coded exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public CodedException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getCode() {
		return code;
	}
}
