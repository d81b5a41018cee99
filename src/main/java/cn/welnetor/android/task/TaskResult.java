/*
 * Holds a task's outcome as a code, a message and a detail, plus a map of named values filled
 * through putData. The static factories build the usual codes. fromException turns a caught
 * exception into a result whose message is either fixed text or the exception's own message.
 * isSuccess and isError compare the code exactly, so -1 and 2 count as neither.
 */
package cn.welnetor.android.task;

import cn.welnetor.android.exception.ArgumentException;
import cn.welnetor.android.exception.BaseException;
import cn.welnetor.android.exception.CodedException;
import cn.welnetor.android.exception.StateException;
import cn.welnetor.android.exception.TokenExpiredException;
import cn.welnetor.android.exception.ValueException;
import cn.welnetor.android.exception.WrappedException;
import cn.welnetor.jraf.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Result passed from a task to its event handler. Code 1 means success, 0 means error, -1 is the
 * default from the no-arg constructor, and fromException can give 2.
 */
public class TaskResult implements Serializable {
	private int code;
	/**
	 * For the result to serialize, every value stored in this map must itself be serializable.
	 */
	private Map<String, Object> data = new HashMap<String, Object>();
	private String message;
	private String detail;

	public TaskResult() {
		this(-1);
	}

	public TaskResult(int code) {
		this(code, "");
	}

	public TaskResult(int code, String message) {
		this(code, message, "");
	}

	public TaskResult(int code, String message, String detail) {
		this.code = code;
		this.message = message;
		this.detail = detail;
	}

	/**
	 * Maps an exception type to a result with a message. Every branch except CodedException
	 * returns code 0, so isError() is true for all of them.
	 */
	public static TaskResult fromException(Exception exception) {
		// The instanceof tests run in order, so an exception matching more than one listed type
		// gets the first matching branch.
		if (exception instanceof BaseException) {
			return TaskResult
					.error("\u672a\u77e5\u9519\u8bef");
		} else if (exception instanceof WrappedException) {
			return TaskResult
					.error("\u8fde\u63a5\u8d85\u65f6");
		} else if (exception instanceof TokenExpiredException) {
			return TaskResult
					.error("Token\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");
		} else if (exception instanceof ValueException) {
			ValueException ve = (ValueException) exception;
			String arg = ve.getCode();
			// The length of the code picks the message: code "1234" passes getMessage through,
			// while code "123" gets the fixed text.
			if (arg.length() > 3) {
				return TaskResult.error(exception.getMessage());
			} else {
				return TaskResult
						.error("Token\u9519\u8bef,\u8bf7\u6c42\u65e0\u6548");
			}
		} else if (exception instanceof StateException) {
			return TaskResult
					.error("\u670d\u52a1\u7aef\u6570\u636e\u683c\u5f0f\u9519\u8bef");
		} else if (exception instanceof ArgumentException) {
			return TaskResult.error(exception.getMessage());
		} else if (exception instanceof CodedException) {
			// This result carries an empty message and an empty detail.
			return new TaskResult(2);
		} else {
			return TaskResult
					.error("\u672a\u77e5\u9519\u8bef");
		}
	}

	public static TaskResult success(String msg) {
		return new TaskResult(1, msg);
	}

	public static TaskResult error(String msg) {
		return new TaskResult(0, msg);
	}

	public static TaskResult empty() {
		return new TaskResult();
	}

	public static TaskResult success() {
		return new TaskResult(1);
	}

	public static TaskResult error() {
		return new TaskResult(0);
	}

	public int getCode() {
		return code;
	}

	/**
	 * The string form of the value comes from StringUtils.valueOf.
	 */
	public String getString(String key) {
		return StringUtils.valueOf(data.get(key));
	}

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	public Object getData(String key) {
		return data.get(key);
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return code == 1;
	}

	public boolean isError() {
		return code == 0;
	}
}
