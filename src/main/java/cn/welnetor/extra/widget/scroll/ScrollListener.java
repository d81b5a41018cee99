/*
 * A single method, so an implementation can be an anonymous class that takes the scrolled view and
 * both offset pairs.
 */
package cn.welnetor.extra.widget.scroll;

import android.view.View;

/**
 * Told of each scroll of an observable scroll view or web view, with the new and old offsets.
 */
public interface ScrollListener {

	void onScrollChanged(View view, int x, int y, int oldx, int oldy);
}
