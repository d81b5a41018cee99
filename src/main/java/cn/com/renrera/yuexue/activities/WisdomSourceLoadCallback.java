/*
 * Adds loaded sources to the wisdom source activity. A successful, non-empty list is merged with
 * the existing sources, written back into the same list, and followed by refreshViews. Failures
 * show the load-error text with the task message.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

class WisdomSourceLoadCallback extends AbstractNamedTask {

	final WisdomSourceActivity activity;
	
	WisdomSourceLoadCallback(final WisdomSourceActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			// An empty or missing list skips the merge and refreshViews, leaving the shown sources
			// as they were.
			if (!CollectionUtils.isEmpty(list)) {
				List items = CollectionUtils.mergeLists(activity.sources, list);
				activity.sources.clear();
				activity.sources.addAll(items);
				activity.refreshViews();
			}
			
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
		
	}
}
