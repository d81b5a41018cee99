/*
 * Handles the result of the message load task. On success the returned messages are merged into
 * the timeline, with an exec type of "1" passed as mergeMessages' flag. On failure a long toast is
 * shown. The empty state is updated after every result.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

/**
 * 加载消息回调函数
 * 
 */
class MessageTimelineLoadCallback implements TaskCallback {

    final MessageTimeline timeline;

    MessageTimelineLoadCallback (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void handleResult(TaskResult result) {
        final String execType = result.getString("task.exec.type");
        if (result.isSuccess()) {
            List<Message> messages = (List<Message>) result.getData("task.data");
            if (!CollectionUtils.isEmpty(messages)) {
                timeline.mergeMessages("1".equals(execType), messages);
            }
            // 首次加载完成后滚动到底部
            if (!timeline.processing.get()) {
                // The processing flag is set only once, on the first success.
                // MessageTimelineRefreshTimerTask polls for new messages only after it is true.
                timeline.processing.set(true);
                timeline.listView.setSelection(timeline.listView.getBottom());
            }
        } else {
            timeline.showLongToast(timeline.context.getString(R.string.LoadError) + result.getMessage());
        }
        // Only exec type "0" stops the pull-to-refresh indicator.
        if ("0".equals(execType)) {
            timeline.listView.stopRefresh(true);
        }
        timeline.updateEmptyState();
    }

    @Override
    public String getName() {
        return "task.load.messages";
    }
}
