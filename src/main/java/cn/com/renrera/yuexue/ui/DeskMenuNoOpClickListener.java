/*
 * Click listener with an empty onClick, so clicks on the views it is attached to have no effect.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 不做任何处理的点击监听器。
 */
class DeskMenuNoOpClickListener implements OnClickListener {
	/** 包含本对象的面板类对象 */
	final DeskMenuFragment fragment;

	DeskMenuNoOpClickListener(DeskMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}
}
