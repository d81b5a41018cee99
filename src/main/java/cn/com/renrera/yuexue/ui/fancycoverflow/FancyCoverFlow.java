/*
 * A Gallery subclass that adds no behaviour of its own: its constructors pass straight to Gallery,
 * and the nested LayoutParams only exposes the width and height constructor under this class's
 * name. The deprecation warning for Gallery is suppressed.
 */
package cn.com.renrera.yuexue.ui.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal row of covers, one centred, that scrolls sideways (a Gallery).
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	public FancyCoverFlow(Context context) {
		super(context);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Size of one cover.
	 */
	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
