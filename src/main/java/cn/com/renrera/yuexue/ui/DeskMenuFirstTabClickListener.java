/*
 * Click handler for the first tab. It sends the fragment's primaryMenuItem through
 * onMenuItemClicked, the same path a list item click takes.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 第一个标签点击监听器。
 */
class DeskMenuFirstTabClickListener implements OnClickListener {
	/** 包含本对象的面板类对象 */
	final DeskMenuFragment fragment;

	DeskMenuFirstTabClickListener(DeskMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onMenuItemClicked(fragment.primaryMenuItem);
	}
}
