/*
 * Handles the assistant button on a work list row. When the list allows assigning, it stores the
 * row's position and views on the outer adapter and asks the registered listener to pick someone.
 * Otherwise it starts the assign task directly.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;
import android.widget.TextView;

import cn.com.renrera.yuexue.model.WorkTaskList;

class AssistantClickListener implements View.OnClickListener {
	final WorkListAdapter adapter;
	private final WorkTaskList workTaskList;
	private final int position;
	private final TextView textView;

	AssistantClickListener(WorkListAdapter adapter, WorkTaskList workTaskList, int position, TextView textView) {
		this.adapter = adapter;
		this.workTaskList = workTaskList;
		this.position = position;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (workTaskList.isResing()) {
			// TaskSetCallback reads these fields back when the selection result arrives, so they
			// are set before the request goes out.
			adapter.position = position;
			adapter.currentView = v;
			adapter.currentTextView = textView;
			adapter.selectListener.onAssignRequested(workTaskList);
		} else {
			adapter.startAssign(workTaskList, v, textView, position);
		}
	}
}
