/*
 * Forwards a tap on the member list to the window's onMemberClick with the raw list position,
 * without any offset or bounds check.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 成员选择窗口列表项点击转发监听器。
 */
class GroupUserDialogItemClickListener implements OnItemClickListener {
	/** 包含监听器的视图对象 */
	final GroupUserdilogWindow window;

	GroupUserDialogItemClickListener(GroupUserdilogWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		window.onMemberClick(position);
	}
}
