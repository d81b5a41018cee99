/*
 * Page swiping can be switched off while the pager stays in place, so the current page cannot be
 * left by swiping.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off.
 */
public class CustomViewPager extends ViewPager {

	private boolean scrollEnable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnable(boolean enable) {
		scrollEnable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && skips super while disabled, so the pager never tracks a drag and touches go on to
		// the page's children.
		return scrollEnable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while disabled makes the pager ignore touches that reach it directly.
		return scrollEnable && super.onTouchEvent(ev);
	}
}
