/*
 * Coded runtime exception; with only these constructors, getCode returns null.
 */
package cn.welnetor.android.exception;

/**
 * 所有意向外的状态, 都可以抛出该异常.
 *
 */
public class StateException extends CodedException {

	public StateException() {
	}

	public StateException(String message) {
		super(message);
	}
}
