/*
 * Receives the outcome of a background chapter load and writes it into the owning
 * ChapterSelector's shared chapter list, or shows an error toast when the load failed.
 */
package cn.com.renrera.yuexue.ui.paper2;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBookChapter;

import java.util.List;

/** 章节加载任务 */
class ChapterLoadTask extends AbstractNamedTask {
	/**
	 * Selector whose chapters list this callback replaces.
	 */
	final ChapterSelector selector;
	
	ChapterLoadTask(ChapterSelector selector,String name) {
		super(name);
		this.selector = selector;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List<SubjectBookChapter> list = (List<SubjectBookChapter>) result.getData("task.data");
			// A null or empty result leaves the previous chapters in place.
			if (!CollectionUtils.isEmpty(list)) {
				selector.chapters.clear();
				selector.chapters.addAll(list);
			}
		} else {
			selector.activity.showLongToast(new StringBuilder().append(selector.context.getString(R.string.LoadError)).append(result.getMessage()).toString());
		}
	}
}
