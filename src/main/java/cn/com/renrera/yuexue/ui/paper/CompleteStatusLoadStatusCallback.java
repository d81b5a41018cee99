/*
 * Task callback that passes a loaded list of study statuses to the completion-status view, or
 * shows a long toast with the task message on failure.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import android.util.Log;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;

class CompleteStatusLoadStatusCallback implements TaskCallback {

    final CompleteStatusPaperView completeStatusView;

    CompleteStatusLoadStatusCallback(CompleteStatusPaperView completeStatusView) {
        this.completeStatusView = completeStatusView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List statuses = (List) result.getData("task.data");
            // When CollectionUtils.isEmpty reports the list empty, nothing is passed on, so
            // setStatuses runs only for a non-empty result and the view is otherwise left as it
            // was.
            if (CollectionUtils.isEmpty(statuses) == false) {
                Log.d(CompleteStatusPaperView.TAG, "---------监听成功");
                completeStatusView.setStatuses(statuses);
            }
        } else {
            completeStatusView.showLongToast("取试卷/课件完成情况错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.load.studystatus";
    }
}
