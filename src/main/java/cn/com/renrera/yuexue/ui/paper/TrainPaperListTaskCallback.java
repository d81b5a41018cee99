/*
 * Merges newly loaded papers into LimitTrainPaperListView's paperList using its comparator,
 * regroups by type and redraws the list, then clears the firstLoad and typeChanged flags. Failure
 * shows a long toast instead. The empty view and the refresh indicator are updated in both cases.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

import java.util.List;

class TrainPaperListTaskCallback extends AbstractNamedTask {

    final LimitTrainPaperListView outer;

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List<TrainLimitPaperMode> paper = (List<TrainLimitPaperMode>) result.getData("task.data");
            if (paper != null && paper.size() > 0) {
                Log.d(LimitTrainPaperListView.TAG, (new StringBuilder("TrainLimitPaperMode sub =  ")).append(paper.get(0).getMy_examination_id()).toString());
                // The merged result replaces paperList's contents rather than being appended, so
                // the order comes from outer.comparator.
                List<TrainLimitPaperMode> remTp = CollectionUtils.mergeSortedLists(outer.paperList, paper, outer.comparator);
                outer.paperList.clear();
                outer.paperList.addAll(remTp);
                outer.groupByType();
            }
            // Runs even when no papers came back, so a type is still ensured and the list redrawn
            // for an empty result.
            outer.ensureTypeSelected();
            outer.refreshPaperList();
            // The flags are reset only on success; a failed load leaves them unchanged for the
            // next try.
            outer.firstLoad = false;
            outer.typeChanged = false;
        } else {
            outer.showLongToast("取试卷列表错误:" + result.getMessage());
        }
        outer.updateEmptyView();
        outer.trainListView.finishRefresh(true);
    }

    TrainPaperListTaskCallback(LimitTrainPaperListView limittrainpaperlistview, String s) {
        super(s);
        outer = limittrainpaperlistview;
    }
}
