/*
 * Delivers a result of type T together with a title string for it.
 */
package cn.com.renrera.yuexue.ui.group;

public interface TitledCallback<T> {

	public void onResult(T result, String title);
	
}
