/*
 * Handles the result of the task named task.del.paper for a LimitFristViewList. On success it
 * reads the deleted TrainLimitPaperMode from the result's task.data entry, removes it from the
 * list's paperList and redraws the list. On failure it shows a long toast with a fixed prefix
 * followed by the task message.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

class LimitFristDeletePaperCallback implements TaskCallback {
    final LimitFristViewList outer;

    LimitFristDeletePaperCallback(final LimitFristViewList limitfristviewlist_) {
        super();
        outer = limitfristviewlist_;
    }

    @Override
    public String getName() {
        return "task.del.paper";
    }

    @Override
    public void handleResult(final TaskResult result) {
        if (result.isSuccess()) {
            // List.remove matches by equals, so paperList stays unchanged when no entry equals the
            // returned mode.
            final TrainLimitPaperMode mode = (TrainLimitPaperMode) result
                    .getData("task.data");

            // 删除实例，更新UI
            outer.paperList.remove(mode);
            outer.updateListData();
        } else {
            outer.showLongToast("删除试卷习题错误:" + result.getMessage());
        }
    }

}
