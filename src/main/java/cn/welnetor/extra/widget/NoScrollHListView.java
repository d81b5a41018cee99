/*
 * Horizontal list that always takes the full width of its items, for a parent such as a scroll
 * view that does the scrolling.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal list as wide as all its items, for use inside a scroll view.
 */
public class NoScrollHListView extends HListView {

	public NoScrollHListView(Context context) {
		super(context);
	}

	public NoScrollHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width makes the resolveSize in HListView return the sum of the item
		// widths instead of the parent's limit.
		super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
	}
}
