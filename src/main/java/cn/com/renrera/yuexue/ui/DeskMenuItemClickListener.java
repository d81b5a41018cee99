/*
 * Maps a click on the desk menu list to onMenuItemClicked, using the adapter item one position
 * earlier.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.com.renrera.yuexue.ui.menu.tab.MenuTab;

/**
 * 菜单项点击监听器。
 */
class DeskMenuItemClickListener implements OnItemClickListener {
	/** 包含本对象的面板类对象 */
	final DeskMenuFragment fragment;

	DeskMenuItemClickListener(DeskMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表首项不对应菜单项，位置需减一
		if (fragment.menuItems.size() > position - 1) {
			MenuTab item = (MenuTab) fragment.menuAdapter.getItem(position - 1);
			fragment.onMenuItemClicked(item);
		}
	}
}
