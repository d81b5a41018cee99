/*
 * Loads one group's members into the member window, gives them to the adapter, and labels how many
 * are online out of the total. A failure shows a toast.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.GroupMember;

import java.util.List;

/**
 * 加载分组成员回调处理。
 */
class GroupMemberLoadTaskCallback implements TaskCallback {
	/** 包含处理回调聚合层次的视图对象 */
	final GroupUserdilogWindow window;

	GroupMemberLoadTaskCallback(GroupUserdilogWindow window) {
		this.window = window;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			window.members = (List<GroupMember>) result.getData("task.data");
			Log.d(GroupUserdilogWindow.TAG, "==== gs size=" + window.members.size());
			if (window.members != null && window.members.size() > 0) {
				window.refreshStatus();
				window.memberAdapter.setMembers(window.members);
				window.memberAdapter.notifyDataSetChanged();
				// The online count starts at the total and drops by one for each member whose
				// online flag is not the string 1. With 5 members and 3 flagged 1, the label reads
				// 3/5.
				int online = window.members.size();
				for (int i = 0; i < window.members.size(); i++) {
					// Each member's online flag must be non-null, since equals is called on it.
					if (!((GroupMember) window.members.get(i)).getOnline().equals("1")) {
						online--;
					}
				}
				window.onlineNum.setText(new StringBuilder().append(online).append("/").append(window.members.size()).toString());
			}
		} else {
			window.showLongToast("加载成员错误:" + result.getMessage());
		}
	}

	@Override
	public String getName() {
		return "task.load.memeber";
	}
}
