/*
 * Keeps the send controls in step with the message input. Empty text disables the send button and
 * shows the voice button, while any other text enables the send button and makes it visible.
 */
package cn.com.renrera.yuexue.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.util.UiHelper;

/**
 * 消息输入框监听器
 * 
 */
class MessageTimelineTextWatcher implements TextWatcher {

    final MessageTimeline timeline;

    MessageTimelineTextWatcher (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so deleting the last character switches the buttons at once.
        if (StringUtils.isEmpty(s.toString())) {
            UiHelper.disableButton(timeline.sendButton, timeline.context);
            timeline.voiceButton.setVisibility(View.VISIBLE);
        } else {
            UiHelper.enableButton(timeline.sendButton, timeline.context);
            timeline.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
