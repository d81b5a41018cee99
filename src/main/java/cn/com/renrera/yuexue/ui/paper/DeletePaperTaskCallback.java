/*
 * Handles the delete-paper task's result for the teacher paper list; success regroups, refreshes
 * the list, updates the empty view and notifies the adapter in that order, while failure shows a
 * long toast with the task message.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

/**
 * Removes the deleted paper returned by the task from paperList, then shows the papers of the
 * chosen type again.
 */
class DeletePaperTaskCallback extends AbstractNamedTask {

    final LimitTrainPaperTeaListView outer;

    @Override
    public void handleResult(TaskResult taskresult) {
        if (taskresult.isSuccess()) {
            TrainLimitPaperMode trainlimitpapermode = (TrainLimitPaperMode) taskresult.getData("task.data");
            // remove(Object) relies on TrainLimitPaperMode equality; if the returned paper matches
            // no element, the list stays unchanged but is still redrawn.
            outer.paperList.remove(trainlimitpapermode);
            // Grouping runs after the removal, so it sees the list without the deleted paper.
            outer.groupByType();
            outer.refreshPaperList();
            outer.updateEmptyView();
            outer.adapter.notifyDataSetChanged();
        } else {
            outer.showLongToast("删除试卷习题错误:" + taskresult.getMessage());
        }
    }

    DeletePaperTaskCallback(LimitTrainPaperTeaListView limittrainpapertealistview, String s) {
        super(s);
        outer = limittrainpapertealistview;
    }
}
