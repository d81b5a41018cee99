/*
 * Coded runtime exception whose two-argument constructor sets the code that getCode returns.
 */
package cn.welnetor.android.exception;

/**
 * 特指得到了不应该有的参数值, 所有非法参数, 超出范围的参数, 都可以抛出该异常.
 *
 */
public class ValueException extends CodedException {

	public ValueException() {
	}

	public ValueException(String code, String message) {
		super(code, message);
	}
}
