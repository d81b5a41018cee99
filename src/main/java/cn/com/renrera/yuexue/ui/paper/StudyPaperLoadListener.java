package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.StudyPaper;

import java.util.List;

/**
 * Loads the sent papers for the detail view. Here isSuccess() being true is the path that carries
 * data, and false is the failure path.
 */
class StudyPaperLoadListener implements TaskCallback {
    final LimitTrainSeeSendDetail detailView;

    StudyPaperLoadListener(LimitTrainSeeSendDetail detailView) {
        this.detailView = detailView;
    }
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List<StudyPaper> prs = (List<StudyPaper>) result.getData("task.data");
            Log.d(LimitTrainSeeSendDetail.TAG, "prs size = " + (prs != null ? prs.size() : 0));
            // The list is cleared first, so an empty or null result leaves no stale rows. The
            // adapter is refreshed only when new rows arrive.
            detailView.papers.clear();
            if (prs != null && prs.size() > 0) {
                detailView.papers.addAll(prs);
                detailView.refreshAdapter();
            }
        } else {
            detailView.showLongToast("取发送试卷信息错误:" + result.getMessage());
        }
        // Runs on both paths, so the empty-state view always reflects the final list.
        detailView.updateEmptyState();
    }

    @Override
    public String getName() {
        return "task.loadstudypapers";
    }
}
