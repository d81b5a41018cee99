/*
 * Reacts to contact group events. Selecting a group opens the group dialog for that node, and the
 * group action callback has an empty body.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.model.TreeNode;
import cn.com.renrera.yuexue.adapter.ContactGroupAdapter.OnGroupActionListener;
import cn.com.renrera.yuexue.model.MessageContacts;

/**
 * 分组操作监听器。
 */
class GroupTimelineMessageSelectListener implements OnGroupActionListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineMessageSelectListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onGroupAction(TreeNode<MessageContacts> group) {
		// 不做处理
	}

	@Override
	public void onGroupSelected(TreeNode<MessageContacts> group) {
		timeline.showGroupDialog(group);
	}

}
