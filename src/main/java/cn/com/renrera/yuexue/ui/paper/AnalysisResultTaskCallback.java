/*
 * Receives the result of the paper-result loading task named by getName and hands any non-empty
 * list of entries to AnalysisPaperView; a failure shows a long toast with the task message
 * instead.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;

class AnalysisResultTaskCallback implements TaskCallback {

    final AnalysisPaperView outer;

    @Override
    @SuppressWarnings("unchecked")
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List entities = (List) result
                    .getData("task.data");
            // An empty list keeps the entries already shown rather than clearing them.
            if (!CollectionUtils.isEmpty(entities))
                outer.setPraxesList(entities);
        } else {
            outer.showLongToast("取试卷结果错误:" + result.getMessage());
        }
        // Reached on both branches, so the refresh indicator stops whether or not loading worked.
        outer.refreshListView.finishRefresh(true);
        outer.refreshListView.finishRefresh();
    }

    @Override
    public String getName() {
        return "task.load.study.paperresult";
    }

    AnalysisResultTaskCallback(AnalysisPaperView analysispaperview) {
        super();
        outer = analysispaperview;
    }
}
