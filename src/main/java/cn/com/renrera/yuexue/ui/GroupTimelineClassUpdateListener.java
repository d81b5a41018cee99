/*
 * On a set-position event, sets the selected class to the session's current grade class, puts the
 * monitor fragment into view mode 0, logs the class id, and switches the timeline to that class.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;

import cn.com.renrera.yuexue.ui.DivideAndsetposion.SetPositionListener;
import cn.com.renrera.yuexue.util.UserSession;

/**
 * 设置位置事件监听，以视图模式0切换到当前班级。
 */
class GroupTimelineClassUpdateListener implements SetPositionListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineClassUpdateListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onSetPosition() {
		timeline.selectedClass.setClassid(UserSession.getCurrentGradeClass());
		// This is the only step that differs from the divide handler, which uses view mode 1.
		timeline.monitorFragment.setViewMode(0);
		Log.d(GroupandworkTimeline.TAG, "getClassid()    =  " + timeline.selectedClass.getClassid());
		timeline.switchClass(timeline.selectedClass);
	}

}
