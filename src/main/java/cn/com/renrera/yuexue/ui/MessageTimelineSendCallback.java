/*
 * Handles the send task result for both new messages and replies. The sent message comes back
 * under task.extra_obj and the server's messages under task.data. A result without the sent
 * message is ignored, and every other result ends with a list redraw.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;
import cn.com.renrera.yuexue.dao.MessageDao;
import cn.com.renrera.yuexue.model.Message;

import java.util.List;

/**
 * 发送消息回调函数
 * 
 */
class MessageTimelineSendCallback implements TaskCallback {

    final MessageTimeline timeline;

    MessageTimelineSendCallback (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void handleResult(TaskResult result) {
        final List<Message> messages = (List<Message>) result.getData("task.data");
        final Message message = (Message) result.getData("task.extra_obj");
        if (message != null) {
            final SendMessageRequest sendParam = message.getSendParam();
            if (result.isSuccess()) {
                // 没有上级评论时为新消息，否则为回复
                if (StringUtils.isEmpty(sendParam.getPCommentId())) {
                    // task.data must hold at least one message here. The first one is the server
                    // copy, whose comment id and attachments replace the local values.
                    final Message newMessage = messages.get(0);
                    // 2: 发送成功
                    message.setSendState(2);
                    message.setComment_id(newMessage.getComment_id());
                    message.setAttachments(newMessage.getAttachments());
                } else {
                    final MessageDao messageDao = new MessageDao();
                    // For a reply, the returned messages are saved and become the reply list. The
                    // reply count is filled from their number only when it is zero or less; for
                    // example, count 0 with 3 replies gives 3.
                    messageDao.saveAll(messages);
                    message.setReplys(messages);
                    if (message.getReplay_count() <= 0) {
                        message.setReplay_count(messages.size());
                    }
                }
            } else {
                // A failed reply keeps its send state, and only a new message is marked failed;
                // both cases show the toast.
                if (StringUtils.isEmpty(sendParam.getPCommentId())) {
                    // 3: 发送失败
                    message.setSendState(3);
                }
                timeline.showLongToast(timeline.context.getString(R.string.LoadError) + result.getMessage());
            }
            timeline.refreshList();
        }
    }

    @Override
    public String getName() {
        return "task.send.message";
    }
}
