/*
 * Applies the result of the assign-assistant task. When the result holds a group member, that
 * member becomes the assistant of the row stored on the outer adapter. That row's button then
 * switches to cancel and a notice names the member. Without a member, the row and views carried in
 * the result are reset to the unassigned state. Failed results change nothing.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.GroupMember;

class TaskSetCallback implements TaskCallback {
	final WorkListAdapter adapter;

	TaskSetCallback(WorkListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			GroupMember g = (GroupMember) result.getData("task.data");
			if (g != null) {
				// This branch uses the position and views stored on the adapter before the
				// selection request, so they refer to the last row whose assistant button was
				// pressed.
				adapter.items.get(adapter.position).setResing(false);
				adapter.items.get(adapter.position).setAssistant_id(g.getUserid());
				adapter.items.get(adapter.position).setAssistant_name(g.getUsername());
				adapter.currentView.setBackgroundResource(R.drawable.cance);
				adapter.currentView.setContentDescription(adapter.currentView.getContext().getString(R.string.work_cancel_assistant));
				adapter.currentTextView.setVisibility(View.VISIBLE);
				adapter.currentTextView.setText("已指定"+ g.getUsername() + "代发");
			} else {
				// Here the position and views come from the result itself, as startAssign handed
				// them to the task.
				int posion = (Integer) result.getData("posion");
				View v = (View) result.getData("vi");
				TextView sendsomeone = (TextView) result.getData("sendsomebodyls");
				adapter.items.get(posion).setResing(true);
				adapter.items.get(posion).setAssistant_id("");
				v.setBackgroundResource(R.drawable.zd);
				v.setContentDescription(v.getContext().getString(R.string.work_assistant));
				sendsomeone.setVisibility(View.GONE);
				sendsomeone.setText("");
			}
		}
	}

	@Override
	public String getName() {
		return "task.set.kedaibiao";
	}
}
