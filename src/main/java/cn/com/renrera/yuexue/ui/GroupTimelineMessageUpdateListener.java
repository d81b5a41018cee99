/*
 * Expands or collapses a contact group node in the timeline's adapter. The adapter is then
 * notified so the list redraws with the changed rows.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.model.TreeNode;
import cn.com.renrera.yuexue.adapter.ContactGroupAdapter.OnGroupToggleListener;
import cn.com.renrera.yuexue.model.MessageContacts;

/**
 * 分组合并/展开监听器。
 */
class GroupTimelineMessageUpdateListener implements OnGroupToggleListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineMessageUpdateListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onGroupToggle(TreeNode<MessageContacts> group) {
		timeline.contactAdapter.toggleNode(group);
		timeline.contactAdapter.notifyDataSetChanged();
	}

}
