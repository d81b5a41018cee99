/*
 * Loads the main screen's item list from a task result. A non-empty list replaces the activity's
 * items and triggers updateItems, an error result shows a long toast with the load-error text and
 * message, and a result that is neither success nor error shows nothing.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

class MainDataCallback extends AbstractNamedTask {

	final MainActivity activity;
	
	MainDataCallback(final MainActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			// An empty or missing list keeps the previous items on screen instead of clearing
			// them.
			if (!CollectionUtils.isEmpty(list)) {
				activity.items.clear();
				activity.items.addAll(list);
				activity.updateItems();
			}
			
		} else if (result.isError()) {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
	}
}
