/*
 * Handles the result of the praise request for a message. On success it redraws the list and then
 * saves the message carried in the result through MessageDao. On failure it shows a long toast
 * with the load error text and the result message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.MessageDao;
import cn.com.renrera.yuexue.model.Message;

/**
 * 点赞消息回调函数
 * 
 */
class MessageTimelinePraiseCallback implements TaskCallback {

    final MessageTimeline timeline;

    MessageTimelinePraiseCallback (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void handleResult(TaskResult result) {
        final Message message = (Message) result.getData("task.extra_obj");
        if (result.isSuccess()) {
            timeline.refreshList();
            final MessageDao messageDao = new MessageDao();
            messageDao.save(message);
        } else {
            timeline.showLongToast(timeline.context.getString(R.string.LoadError) + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.send.message.praise";
    }
}
