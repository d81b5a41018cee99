/*
 * Click handler that switches the timeline back to the group view. It shows the group panel, hides
 * the work panel, swaps the button selection and makes the message fragment active.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * “动态”按钮按下的处理。
 */
class GroupTimelineShowListClickListener implements OnClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineShowListClickListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		// 恢复面板显示
		timeline.groupPanel.setVisibility(View.VISIBLE);
		timeline.workTaskPanel.setVisibility(View.GONE);
		timeline.groupButton.setSelected(true);
		timeline.workButton.setSelected(false);
		// Unlike the monitor-change handler, it neither hides the dividing panel nor reloads
		// contacts.
		timeline.activeFragment = timeline.messageFragment;
	}
}
