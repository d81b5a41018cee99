/*
 * Click handler that switches the timeline to the work view. It pauses the message fragment, makes
 * the work fragment active and sets its work type to 0.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

/**
 * “工作”按钮按下的处理。
 */
class GroupTimelineShowOtherClickListener implements OnClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineShowOtherClickListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		timeline.groupPanel.setVisibility(View.GONE);
		timeline.workTaskPanel.setVisibility(View.VISIBLE);
		timeline.dividingPanel.setVisibility(View.GONE);
		timeline.workButton.setSelected(true);
		timeline.groupButton.setSelected(false);
		timeline.messageFragment.onPause();
		timeline.activeFragment = timeline.workFragment;
		// 学生每次都刷新，其他用户仅在标记需要时刷新
		if (timeline.userType.equals(UserRole.STUDENT.code) || timeline.enabled) {
			timeline.workFragment.setStudentId(UserSession.getCurrentGradeClass());
			timeline.workFragment.init();
			// The enabled flag is cleared after a reload. A later click by a non-student skips
			// init until the flag is set to true again.
			timeline.enabled = false;
		}
		// The work type is set on every click, whether or not init ran.
		timeline.workFragment.setWorkType("0");
	}
}
