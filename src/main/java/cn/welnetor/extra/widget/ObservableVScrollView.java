/*
 * Vertical scroll view that forwards every scroll change, with new and old positions, to one
 * optional listener.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.welnetor.extra.widget.scroll.ScrollListener;

/**
 * Vertical scroll view that tells its ScrollListener of every scroll.
 */
public class ObservableVScrollView extends ScrollView {

	private ScrollListener scrollListener = null;

	public ObservableVScrollView(Context context) {
		super(context);
	}

	public ObservableVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Called after super, so the listener sees the view at its new position; with no listener
		// the scroll simply happens.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public void setScrollViewListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
