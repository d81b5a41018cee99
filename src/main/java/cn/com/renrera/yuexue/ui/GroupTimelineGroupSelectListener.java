/*
 * Points the timeline's message fragment at a tapped contact group. Only a group whose id differs
 * from selectedGroupId updates the name label, the query and the fragment. For teachers, every tap
 * shows the message line panel and hides the divider.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.View;

import cn.welnetor.android.model.TreeNode;
import cn.com.renrera.yuexue.adapter.ContactGroupAdapter.OnGroupClickListener;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.view.UserRole;

/**
 * “群组”切换监听器。
 */
class GroupTimelineGroupSelectListener implements OnGroupClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineGroupSelectListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onGroupClick(TreeNode<MessageContacts> group) {
		// tabController is replaced on every tap, but setGroupId is called on it only in the
		// changed-group branch below.
		timeline.tabController = new MessageListQuery();
		// The tapped group's id must be non-null, since equals is called on it. A null
		// selectedGroupId always counts as a change.
		if (!group.getValue().getGroupId().equals(timeline.selectedGroupId)) {
			timeline.selectedGroupId = group.getValue().getGroupId();
			// 显示当前分组名称
			timeline.currentGroupName.setText(group.getValue().getGroup_name());
			timeline.tabController.setGroupId(timeline.selectedGroupId);
			Log.d(GroupandworkTimeline.TAG, "Groupid= " + timeline.selectedGroupId);
			// The fragment is paused, then reinitialised with the new chat params, then resumed,
			// so the reload happens between the two lifecycle calls.
			timeline.messageFragment.onPause();
			if (timeline.selectedGroupId != null) {
				timeline.messageFragment.init();
				timeline.messageFragment.setChatParams(timeline.tabController);
			}
			// Editing is allowed for teachers, or when the group's member_id is non-empty;
			// member_id must be non-null.
			timeline.messageFragment.setAllowEdit(UserRole.TEACHER.code.equals(timeline.userType) || group.getValue().getMember_id().length() > 0);
			timeline.messageFragment.onResume();
		}
		if (timeline.userType.equals(UserRole.TEACHER.code)) {
			timeline.messageLinePanel.setVisibility(View.VISIBLE);
			timeline.dividerPanel.setVisibility(View.GONE);
		}
	}

}
