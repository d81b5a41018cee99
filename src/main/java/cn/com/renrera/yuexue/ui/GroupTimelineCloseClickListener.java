/*
 * Close handler that hides the left button, the group panel and the dividing panel, then finishes
 * the hosting activity.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭按钮点击监听器：隐藏面板并结束所在的活动。
 */
class GroupTimelineCloseClickListener implements OnClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineCloseClickListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		timeline.leftButton.setVisibility(View.GONE);
		timeline.groupPanel.setVisibility(View.GONE);
		timeline.dividingPanel.setVisibility(View.GONE);
		timeline.activity.finish();
	}
}
