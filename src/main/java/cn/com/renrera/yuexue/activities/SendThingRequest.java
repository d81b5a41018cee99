/*
 * Listener for the task that sends a task to students. The result carries both the response list
 * and, under task.extra_obj, the SendBookToStuFragment that started the send, so the selection can
 * be cleared on that same fragment.
 */
package cn.com.renrera.yuexue.activities;

import android.widget.Toast;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.LoadSucessMsg;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;

import java.util.List;

/**
 * 任务发送给学生后提示结果，并清空已选学生
 */
class SendThingRequest extends AbstractNamedTask {

	final TaskListActivity activity;

	SendThingRequest(TaskListActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			SendBookToStuFragment fragment = (SendBookToStuFragment) result.getData("task.extra_obj");
			// Only the first LoadSucessMsg is checked. A successful task with an empty list or a
			// null send_id shows nothing and keeps the selected students.
			if (list != null && list.size() > 0 && ((LoadSucessMsg) list.get(0)).getSend_id() != null) {
				Toast.makeText(activity.context, activity.context.getString(R.string.send_success),
						Toast.LENGTH_LONG).show();
				fragment.clearSelectedNodes();
			}
		} else {
			activity.showLongToast(activity.context.getString(R.string.send_error) + result.getMessage());
		}
	}
}
