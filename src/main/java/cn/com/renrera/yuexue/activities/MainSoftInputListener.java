/*
 * Shows the main activity's input dialog with the soft keyboard hidden at first and the window
 * resized for it. The mode is set on the dialog's window before show() is called.
 */
package cn.com.renrera.yuexue.activities;

import android.view.WindowManager;

import cn.welnetor.android.ui.callback.Callback;

class MainSoftInputListener implements Callback {

	final MainActivity activity;
	
	MainSoftInputListener(final MainActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void call() {
		activity.inputUi.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity.inputUi.show();
	}
}
