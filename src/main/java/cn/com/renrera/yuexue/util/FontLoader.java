/*
 * Loads two typefaces from the asset fonts on first request and caches them in static fields for
 * the life of the process. The assets come from the current activity, so the first call needs one.
 */
package cn.com.renrera.yuexue.util;

import android.graphics.Typeface;

import cn.welnetor.android.BCApplication;

public class FontLoader {

	private static  Typeface  titleTypeface = null;
	private static  Typeface  bodyTypeface = null;
	
	public  static  Typeface  getTitleTypeface(){
		if (titleTypeface == null) {
			titleTypeface = Typeface.createFromAsset(BCApplication.getInstance().getCurrentActivity().getAssets(), "fonts/HKHBJT_P.ttf");
		}
		return titleTypeface;
	}
	
	public  static  Typeface  getBodyTypeface(){
		if (bodyTypeface == null) {
			bodyTypeface = Typeface.createFromAsset(BCApplication.getInstance().getCurrentActivity().getAssets(), "fonts/FZSEJW.ttf");
		}
		return bodyTypeface;
	}
	
}
