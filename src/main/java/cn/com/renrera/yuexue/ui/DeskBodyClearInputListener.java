/*
 * Click handler that empties the fragment's search input by setting its text to an empty string.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * “X”按钮点击监听器，清空输入框。
 */
class DeskBodyClearInputListener implements OnClickListener {
	/** 包含本对象的面板类对象 */
	final DeskBodyFragment fragment;

	DeskBodyClearInputListener(DeskBodyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText("");
	}
}
