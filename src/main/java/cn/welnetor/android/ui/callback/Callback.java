/*
 * Declares a single no-argument, no-result hook that callers trigger through call().
 */
package cn.welnetor.android.ui.callback;

public interface Callback {
	public void call();
}
