/*
 * Drives the two-step edit and publish button of a work list. The first click turns on editing for
 * the list and switches the button to its publish look. A later click uploads the list's tasks
 * through the outer adapter. The nested task adapter is refreshed so its rows follow the editing
 * flag.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.WorkTaskList;

class SingClickListener implements View.OnClickListener {
	final WorkListAdapter adapter;
	private final WorkTaskList workTaskList;
	private final ImageView iconView;
	private final int position;
	private final WorkTaskAdapter taskAdapter;

	SingClickListener(WorkListAdapter adapter, WorkTaskList workTaskList, ImageView iconView, int position, WorkTaskAdapter taskAdapter) {
		this.adapter = adapter;
		this.workTaskList = workTaskList;
		this.iconView = iconView;
		this.position = position;
		this.taskAdapter = taskAdapter;
	}

	@Override
	public void onClick(View v) {
		// 上传数据
		if (workTaskList.isSing()) {
			// Editing is already on, so this click publishes. The upload starts only when the
			// device is online and no save task is running.
			adapter.startImageUpload(workTaskList.getWorktask(), iconView, position, taskAdapter);
		} else {
			workTaskList.setSing(true);
			taskAdapter.setSinging(workTaskList.isSing());
			taskAdapter.notifyDataSetChanged();
			v.setBackgroundResource(R.drawable.fb);
			v.setContentDescription(v.getContext().getString(R.string.work_publish));
		}
	}
}
