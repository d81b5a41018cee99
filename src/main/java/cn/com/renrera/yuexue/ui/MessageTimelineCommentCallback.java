/*
 * Receives the text typed into the comment dialog and passes it to the timeline as a comment on
 * this callback's message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.util.DialogUtils;
import cn.com.renrera.yuexue.model.Message;

/**
 * 评论输入回调
 * 
 */
class MessageTimelineCommentCallback implements DialogUtils.OnInputListener {

    final MessageTimeline timeline;

    /**
     * The message is fixed for each instance, so each comment dialog needs its own callback.
     */
    private final Message         message;

    MessageTimelineCommentCallback (MessageTimeline timeline, Message message){
        this.timeline = timeline;
        this.message = message;
    }

    @Override
    public void onInput(String input) {
        timeline.sendComment(message, input);

    }

}
