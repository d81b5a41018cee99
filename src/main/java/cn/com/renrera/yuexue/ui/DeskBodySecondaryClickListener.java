/*
 * Click handler for the second button. It clears the path menu through pathMenuHandler, and does
 * nothing when no handler is set.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

/**
 * 第二个按钮点击监听器。
 */
class DeskBodySecondaryClickListener implements View.OnClickListener {
	/** 包含本对象的面板类对象 */
	final DeskBodyFragment fragment;

	DeskBodySecondaryClickListener(DeskBodyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pathMenuHandler != null) {
			fragment.pathMenuHandler.clear();
		}
	}
}
