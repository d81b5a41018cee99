/*
 * Relative layout that fixes one side from its measure spec and derives the other side as that
 * side times a ratio. Both values come from XML attributes, and the default of 1 gives a square.
 * Children are then measured against the two exact sizes.
 */
package cn.welnetor.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.welnetor.android.ResourceIds;

public class SquareLayout extends RelativeLayout {
	
	private boolean squareByWidth = true;
	private float ratio = 1f;
	
	public SquareLayout(Context context) {
		super(context);
	}
	
	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, ResourceIds.StyleableRes.SquareLayout);
		// Indexes 0 and 1 follow the attribute order of the SquareLayout styleable, and the
		// defaults are width-driven and 1.
		squareByWidth = typedArray.getBoolean(0, true);
		ratio = typedArray.getFloat(1, 1f);
		typedArray.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize(0, spec) gives the spec size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();

		int childWidthSize = 0, childHeightSize = 0;
		if (squareByWidth){
			childWidthSize = measuredWidth;
			// For example, a width of 400 with a ratio of 1.5 gives an exact height of 600. The
			// product is truncated by the int cast.
			childHeightSize = MeasureSpec.makeMeasureSpec((int)(measuredWidth*ratio), MeasureSpec.EXACTLY);
			childWidthSize = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		}else{
			childHeightSize = measuredHeight;
			childHeightSize = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
			childWidthSize = MeasureSpec.makeMeasureSpec((int)(measuredHeight*ratio), MeasureSpec.EXACTLY);
		}

		widthMeasureSpec = childWidthSize;
		heightMeasureSpec = childHeightSize;

		// The parent measures itself and its children against the derived exact specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
