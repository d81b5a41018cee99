/*
 * Merges loaded history into the wisdom source activity's history list when the result succeeds
 * with a non-empty list. Unlike the load callback, it calls no view refresh here. Failures show
 * the load-error text and message.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

class WisdomSourceHistoryCallback extends AbstractNamedTask {

	final WisdomSourceActivity activity;
	
	WisdomSourceHistoryCallback(final WisdomSourceActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			if (!CollectionUtils.isEmpty(list)) {
				// The merged list is copied back into the same history list object, so anything
				// holding that list sees the new entries.
				List items = CollectionUtils.mergeLists(activity.history, list);
				activity.history.clear();
				activity.history.addAll(items);
			}
			
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
