/*
 * Loads the full student list into the member window. On success it sets window.members, refreshes
 * status, feeds the adapter and shows the total; on failure it shows a toast.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.GroupMember;

import java.util.List;

/**
 * 加载全部学生回调处理。
 */
class GroupAllStudentsLoadTaskCallback implements TaskCallback {
	/** 包含处理回调聚合层次的视图对象 */
	final GroupUserdilogWindow window;

	GroupAllStudentsLoadTaskCallback(GroupUserdilogWindow window) {
		this.window = window;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			window.members = (List<GroupMember>) result.getData("task.data");
			Log.d(GroupUserdilogWindow.TAG, "==== gs size=" + window.members.size());
			// When the result is empty, members is still replaced, but the adapter and the count
			// label keep their old contents.
			if (window.members != null && window.members.size() > 0) {
				window.refreshStatus();
				window.memberAdapter.setMembers(window.members);
				window.memberAdapter.notifyDataSetChanged();
				// The label is 共, then the count, then 人; for 12 students it reads 共12人.
				window.onlineNum.setText("共" + window.members.size() + "人");
			}
		} else {
			window.showLongToast("加载成员错误:" + result.getMessage());
		}
	}

	@Override
	public String getName() {
		return "task.all.stu";
	}

}
