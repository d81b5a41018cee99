/*
 * Reacts to page selection in the desk body pager. It hides or shows the title bar and passes the
 * selected page index to the path menu handler; scroll callbacks are ignored.
 */
package cn.com.renrera.yuexue.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面变化监听器。
 */
class DeskBodyPageChangeListener implements ViewPager.OnPageChangeListener {
	/** 包含本对象的面板类对象 */
	final DeskBodyFragment fragment;

	DeskBodyPageChangeListener(DeskBodyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		// 第一页隐藏标题栏，其余页面显示
		fragment.titleLayout.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		// pathMenuHandler may be unset, so it is checked before removeItem receives the selected
		// position.
		if (fragment.pathMenuHandler != null) {
			fragment.pathMenuHandler.removeItem(position);
		}
	}
}
