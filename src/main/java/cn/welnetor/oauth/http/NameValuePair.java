/*
 * An immutable pair. The int and long constructors keep the number's decimal text, and toString
 * gives name=value unencoded, as in "page=2".
 */
package cn.welnetor.oauth.http;

import java.io.Serializable;

/**
 * A request parameter: a name and its value as text.
 */
public class NameValuePair implements Serializable {
	private final String name;
	private final String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public NameValuePair(String name, int value) {
		this(name, String.valueOf(value));
	}

	public NameValuePair(String name, long value) {
		this(name, String.valueOf(value));
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
