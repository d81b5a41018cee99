package cn.welnetor.android.exception;

/**
 * Coded exception for parse failures.
 */
public class ParseException2 extends CodedException {

	public ParseException2() {
	}

	public ParseException2(String code, String message) {
		super(code, message);
	}
}
