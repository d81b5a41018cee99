/*
 * Named task whose result handler refills the timeline's class list. On failure it shows a long
 * toast with the LoadError text followed by the task message.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

/**
 * 加载班级列表任务。
 */
class GroupClassesLoadTask extends AbstractNamedTask {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupClassesLoadTask(GroupandworkTimeline timeline, String name) {
		super(name);
		this.timeline = timeline;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List clses = (List) result.getData("task.data");
			Log.d(GroupandworkTimeline.TAG, "---clses size=" + clses.size());
			// An empty result keeps the existing classes. A non-empty one replaces them in place,
			// using clear and addAll on the same list object.
			if (!CollectionUtils.isEmpty(clses)) {
				timeline.classes.clear();
				timeline.classes.addAll(clses);
			}
		} else {
			timeline.showLongToast(new StringBuilder().append(timeline.context.getString(R.string.LoadError)).append(result.getMessage()).toString());
		}
	}
}
