/*
 * Handles the result of the pin or unpin task. On success it flips the message's show_top value,
 * redraws the list and saves the message through MessageDao. On failure it shows a long toast with
 * the load error text.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.MessageDao;
import cn.com.renrera.yuexue.model.Message;

/**
 * 置顶/取消置顶回调函数
 * 
 */
class MessageTimelineTopCallback implements TaskCallback {

    final MessageTimeline timeline;

    MessageTimelineTopCallback (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void handleResult(TaskResult result) {
        final Message message = (Message) result.getData("task.extra_obj");
        if (result.isSuccess()) {
            // Only "Y" becomes "N". Any other value, including "N" or null, becomes "Y".
            message.setShow_top("Y".equals(message.getShow_top()) ? "N"
                : "Y");
            timeline.refreshList();
            final MessageDao messageDao = new MessageDao();
            messageDao.save(message);
        } else {
            timeline.showLongToast(timeline.context.getString(R.string.LoadError) + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.send.message.to.top";
    }
}
