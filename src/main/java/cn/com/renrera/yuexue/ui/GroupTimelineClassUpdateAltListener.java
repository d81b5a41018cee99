/*
 * On a divide event, sets the selected class to the session's current grade class, puts the
 * monitor fragment into view mode 1, and then switches the timeline to that class.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.ui.DivideAndsetposion.DivideListener;
import cn.com.renrera.yuexue.util.UserSession;

/**
 * 分组事件监听，以视图模式1切换到当前班级。
 */
class GroupTimelineClassUpdateAltListener implements DivideListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineClassUpdateAltListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onDivide() {
		timeline.selectedClass.setClassid(UserSession.getCurrentGradeClass());
		timeline.monitorFragment.setViewMode(1);
		timeline.switchClass(timeline.selectedClass);
	}

}
