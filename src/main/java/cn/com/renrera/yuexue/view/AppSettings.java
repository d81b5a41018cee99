/*
 * Holds a single eagerly created settings object whose fields any caller can change in place.
 */
package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * App-wide display settings: the quote picture shown at the end of a book.
 */
public class AppSettings {
	private static final AppSettings instance = new AppSettings();

	/**
	 * Public and mutable, so a change here is seen by every later reader of the instance.
	 */
	public int quoteImageRes = R.drawable.mingyan_01;

	public static AppSettings getInstance() {
		return instance;
	}
}
