package cn.com.renrera.yuexue.util;

import android.content.Context;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.MainActivity;

public class UiHelper {
	
	public static Class getMainActivityClass(){
		return MainActivity.class;
	}
	
	public static void dismissPopup(PopupWindow pw) {
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		}
	}
	
	public static void enableButton(Button btn, Context context) {
		btn.setSelected(true);
		btn.setEnabled(true);
		// The alpha value is set on the button's own copy of the background (mutate), so the enabled and
		// disabled states differ only by opacity, 255 against 180, and views of the same colour keep theirs.
		btn.getBackground().mutate().setAlpha(255);
		btn.setTextColor(context.getResources().getColor(android.R.color.white));
	}
	
	public static void disableButton(Button btn, Context context) {
		btn.setSelected(false);
		btn.setEnabled(false);
		btn.getBackground().mutate().setAlpha(180);
		btn.setTextColor(context.getResources().getColor(R.color.gray_f7));
	}

}
