/*
 * Merges each loaded batch of reports into the report list and closes whichever list operation is
 * pending. On failure it shows a long toast with the LoadError text and the task message. Every
 * result ends with updateEmptyView.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.ExamPaper;

import java.util.List;

/**
 * 刷新学情报告任务回调处理。
 */
class ExamPaperLoadTaskCallback implements TaskCallback {
	/** 包含本对象的成绩面板对象 */
	final ExamPaperList list;

	ExamPaperLoadTaskCallback(ExamPaperList list) {
		this.list = list;
	}

	@Override
	public String getName() {
		return "task.loadstudypapers";
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleResult(TaskResult result) {
		String execType = result.getString("task.exec.type");
		if (result.isSuccess()) {
			List<ExamPaper> fragment = (List<ExamPaper>) result.getData("task.data");
			if (!CollectionUtils.isEmpty(fragment)) {
				// mergeSortedLists combines the current list and the batch using paperComparator
				// (newest creation date first). An empty batch skips both the merge and the
				// adapter refresh.
				List<ExamPaper> newData = CollectionUtils.mergeSortedLists(list.paperList, fragment, list.paperComparator);
				// The merged list is copied into paperList with clear and addAll instead of being
				// reassigned, so any holder of the same list object sees the new contents.
				list.paperList.clear();
				list.paperList.addAll(newData);
				list.refreshAdapter();
			}
		} else {
			list.showLongToast(new StringBuilder().append(list.context.getString(R.string.LoadError)).append(result.getMessage()).toString());
		}
		// An exec type of 1 completes a refresh. Any other value, including none, completes a
		// load-more.
		if ("1".equals(execType)) {
			list.listView.completeRefresh(true);
		} else {
			list.listView.completeLoadMore();
		}
		list.updateEmptyView();
	}

}
