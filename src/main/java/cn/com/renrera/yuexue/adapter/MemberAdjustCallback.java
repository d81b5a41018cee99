/*
 * Handles the result of a group-member adjustment task and brings the drag state into line with
 * it. On success with a returned user, it copies the new member id into the dragged MonitorUser,
 * stops the drag, shows a toast and refreshes the group adapter. On failure, or on success with no
 * user, it calls notifyDragStart on the drag data.
 */
package cn.com.renrera.yuexue.adapter;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.com.renrera.yuexue.model.MonitorUser;

class MemberAdjustCallback implements TaskCallback {

	final LearnGroupAdapter adapter;

	MemberAdjustCallback(LearnGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public String getName() {
		// Name this callback reports to the task framework when it is registered with the
		// activity.
		return "task.adjust.groupmember";
	}

	@Override
	public void handleResult(TaskResult result) {
		// The drag data carried with the result; every branch below uses it, so a null here would
		// throw.
		DragData dragData = (DragData) result.getData("task.extra_obj");
		result.getString("task.exec.type");
		if (result.isSuccess()) {
			MonitorUser resultUser = (MonitorUser) result
					.getData("task.data");
			if (resultUser == null) {
				dragData.notifyDragStart();
			} else {
				MonitorUser currentUser = (MonitorUser) dragData
						.getDragEntity();
				// The returned member id is copied onto the dragged user, so a later drag of this
				// user sends the id of its new membership.
				currentUser.setMember_id(resultUser.getMember_id());
				dragData.notifyDragStop();
				adapter.activity.showToast(currentUser.getUsername() + "调整到"
						+ dragData.getDropGroupName() + "成功");
				adapter.notifyDataSetChanged();
			}
		} else {
			dragData.notifyDragStart();
			adapter.activity.showLongToast("调整分组错误:" + result.getMessage());
		}
	}

}
