package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 分组列表刷新点击监听器。
 * <ul>
 * <li>触发<b>重新初始化</b>加载</li>
 * </ul>
 */
class MessageCtGroupListRefreshClickListener implements OnClickListener {
	/** 包含本对象的分组列表面板对象 */
	final MessageCtGroupList list;

	MessageCtGroupListRefreshClickListener(MessageCtGroupList groupList) {
		list = groupList;
	}

	@Override
	public void onClick(View v) {
		// This starts a reload from the top instead of loading the next page.
		list.refreshFromTop();
	}
}
