/*
 * When the classroom monitor changes, the timeline returns to its group view. The group panel is
 * shown, the work and dividing panels are hidden, the group button is selected and the message
 * fragment becomes active.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

import cn.com.renrera.yuexue.ui.ClassroomMonitor.OnMonitorChangeListener;

/**
 * 课堂监控变化监听器。
 */
class GroupTimelineClassroomListener implements OnMonitorChangeListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineClassroomListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onMonitorChanged() {
		timeline.groupPanel.setVisibility(View.VISIBLE);
		timeline.workTaskPanel.setVisibility(View.GONE);
		timeline.dividingPanel.setVisibility(View.GONE);
		timeline.groupButton.setSelected(true);
		timeline.workButton.setSelected(false);
		timeline.activeFragment = timeline.messageFragment;
		// The empty state is recomputed after activeFragment changes, and contacts are reloaded
		// last.
		timeline.updateEmptyState();
		timeline.loadContacts();
	}

}
