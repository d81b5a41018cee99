/*
 * Opens the comment dialog for the message found under task.extra_obj in the result, whatever the
 * result's success state.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.Message;

/**
 * 回复消息回调函数
 * 
 */
class MessageTimelineReplyCallback implements TaskCallback {

    final MessageTimeline timeline;

    MessageTimelineReplyCallback (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void handleResult(TaskResult result) {
        final Message message = (Message) result.getData("task.extra_obj");
        timeline.showCommentDialog(message);
    }

    @Override
    public String getName() {
        return "task.show.message.reply";
    }
}
