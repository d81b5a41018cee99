/*
 * Appends loaded lessons to the video custom activity. A non-empty result list is merged with the
 * current lessons and written back into the same list, and a new adapter is built over that list
 * and the container. Failures show a long toast with the load-error text and message.
 */
package cn.com.renrera.yuexue.activities;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.view.VideoCustomAdapter;

import java.util.List;

class VideoCustomLoadCallback extends AbstractNamedTask {

	final VideoCustomShowActivity activity;
	
	VideoCustomLoadCallback(final VideoCustomShowActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			// An empty or missing list leaves the lessons and the container untouched.
			if (!CollectionUtils.isEmpty(list)) {
				List items = CollectionUtils.mergeLists(activity.lessons, list);
				activity.lessons.clear();
				activity.lessons.addAll(items);
				new VideoCustomAdapter(activity, activity.lessons, activity.container);
			}
			
		} else {
			activity.showLongToast(activity.context.getString(R.string.LoadError) + result.getMessage());
		}
		
	}
}
