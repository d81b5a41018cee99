/*
 * Starts voice recording on a long press of the voice button. It switches to the recording layout,
 * shows the current count, toggles the voice popup if one exists, and then calls startRecording.
 */
package cn.com.renrera.yuexue.ui;

import android.view.Gravity;
import android.view.View;

/**
 * 语音输入按钮长按事件
 * 
 */
class MessageTimelineLongClickListener implements View.OnLongClickListener {

    final MessageTimeline timeline;

    MessageTimelineLongClickListener (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public boolean onLongClick(View v) {
        timeline.cancelLayout.setVisibility(View.GONE);
        timeline.recordingLayout.setVisibility(View.VISIBLE);
        // The timer shows pressCount followed by two single quotes; for example, 5 displays as
        // 5''.
        timeline.timerText.setText(new StringBuilder().append(timeline.pressCount).append("''").toString());
        if (timeline.voicePopup != null) {
            if (timeline.voicePopup.isShowing()) {
                timeline.voicePopup.dismiss();
            } else {
                timeline.voicePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
        timeline.startRecording();
        // Returning false marks the long press as not consumed.
        return false;
    }

}
