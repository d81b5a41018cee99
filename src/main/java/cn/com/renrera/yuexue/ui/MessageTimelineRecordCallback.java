/*
 * Feeds voice recorder events into the timeline's recording UI. Each progress value is stored in
 * pressCount and shown in the timer text. Reaching the maximum duration also closes the popup and
 * drops the recorder. A ready file is sent with the last pressCount as its length, after which the
 * count returns to 0.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.voice.recorder.RecordListener;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.util.UiHelper;

import java.io.File;

/**
 * 录音回调函数
 * 
 */
class MessageTimelineRecordCallback implements RecordListener {

    final MessageTimeline timeline;

    MessageTimelineRecordCallback (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void onProgress(int progress) {
        timeline.pressCount = progress;
        timeline.timerText.setText(new StringBuilder().append(timeline.pressCount).append("''").toString());
    }

    @Override
    public void onMaxDurationReached(int progress) {
        timeline.pressCount = progress;
        timeline.timerText.setText(new StringBuilder().append(timeline.pressCount).append("''").toString());
        UiHelper.dismissPopup(timeline.voicePopup);
        timeline.voiceRecorder = null;
    }

    @Override
    public void onRecordingStopped() {
    }

    @Override
    public void onFileReady(File soundFile) {
        timeline.sendVoiceFile(soundFile, timeline.pressCount);
        timeline.pressCount = 0;
    }

    @Override
    public void onError(int errorCode) {
        timeline.pressCount = 0;
        // pressCount is reset before the code is checked. Codes 100, 102 and 103 share the record
        // error toast, 101 shows the too-short toast, and any other code shows nothing.
        switch (errorCode) {
            case 100:
            case 102:
            case 103:
                timeline.showToast(R.string.record_error);
                break;
            case 101:
                timeline.showToast(R.string.recording_shorttime);
                break;
            default:
                break;
        }
    }
}
