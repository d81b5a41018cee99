/*
 * Click handler that calls showGroupDialog with null. The group selection listener, by contrast,
 * passes the tapped node.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 不指定分组地打开分组对话框。
 */
class GroupTimelineResetClickListener implements OnClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineResetClickListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		timeline.showGroupDialog(null);
	}
}
