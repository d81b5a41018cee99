/*
 * Click handler that passes the current search text to the path menu handler as its hint; it is
 * skipped when no handler exists.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

/**
 * 提交输入框内容的按钮点击监听器。
 */
class DeskBodySendClickListener implements View.OnClickListener {
	/** 包含本对象的面板类对象 */
	final DeskBodyFragment fragment;

	DeskBodySendClickListener(DeskBodyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.pathMenuHandler != null) {
			fragment.pathMenuHandler.setHint(fragment.searchEdit.getText().toString());
		}
	}
}
