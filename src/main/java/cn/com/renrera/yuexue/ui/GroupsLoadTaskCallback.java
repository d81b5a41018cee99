/*
 * Handles the message group load. On success it stores the contacts, groups them by course and
 * loads the groups into the contact adapter. For non-teachers it also expands the first group and
 * points the message fragment at the node at adapter index 1. When there are no groups,
 * non-teachers lose the message line and divider. Failures show a toast.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.View;

import cn.welnetor.android.model.TreeNode;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.List;

/**
 * 消息分组加载任务回调处理。
 */
class GroupsLoadTaskCallback implements TaskCallback {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupsLoadTaskCallback(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			timeline.contacts = (List<MessageContacts>) result.getData("task.data");
			Log.d(GroupandworkTimeline.TAG, "取得分组信息：" + timeline.contacts.size());
			if (timeline.contacts.size() > 0) {
				// contactGroups is read only after groupContactsByCourse has run on the newly
				// stored contacts.
				timeline.groupContactsByCourse();
				timeline.contactAdapter.replaceItems(timeline.contactGroups);
				// 非老师用户：展开第一组并选中其中第一项
				if (!timeline.userType.equals(UserRole.TEACHER.code)) {
					timeline.tabController = new MessageListQuery();
					timeline.messageFragment.init();
					timeline.messageLinePanel.setVisibility(View.VISIBLE);
					// After this toggle, the node at adapter index 1 supplies the group id, the
					// name label and the edit permission.
					timeline.contactAdapter.toggleNode((TreeNode) timeline.contactGroups.get(0));
					timeline.selectedGroupId = ((MessageContacts) ((TreeNode) timeline.contactAdapter.getItem(1)).getValue()).getGroupId();
					timeline.currentGroupName.setText(((MessageContacts) ((TreeNode) timeline.contactAdapter.getItem(1)).getValue()).getGroup_name());
					timeline.tabController.setGroupId(timeline.selectedGroupId);
					// The fragment is paused, then reinitialised with chat params, then resumed.
					// init also runs once earlier, before the group id is known.
					timeline.messageFragment.onPause();
					if (timeline.selectedGroupId != null) {
						timeline.messageFragment.init();
						// Editing is allowed only when that node's member_id is non-empty.
						// Teachers never reach this branch.
						timeline.messageFragment.setAllowEdit(((MessageContacts) ((TreeNode) timeline.contactAdapter.getItem(1)).getValue()).getMember_id().length() > 0);
						timeline.messageFragment.setChatParams(timeline.tabController);
					}
					timeline.messageFragment.onResume();
				}
				// Runs for teachers too, after replaceItems has loaded the new groups.
				timeline.contactAdapter.notifyDataSetChanged();
			} else {// 没有分组时非老师用户不显示会话列表
				if (!timeline.userType.equals(UserRole.TEACHER.code)) {
					timeline.messageLinePanel.setVisibility(View.INVISIBLE);
					timeline.dividerPanel.setVisibility(View.GONE);
				}
			}
		} else {
			timeline.showLongToast("显示分组错误:" + result.getMessage());
		}
		// Runs after the success, empty and failure outcomes alike.
		timeline.updateEmptyState();
	}

	@Override
	public String getName() {
		return "task.newmessage.group";
	}

}
