/*
 * Receives recorder events for the write-paper screen and keeps pressCount and the timer text in
 * step with the elapsed recording time. A finished file is saved with the current count, and the
 * count is then reset. Errors reset the count and may show a toast.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.io.File;

import cn.welnetor.android.voice.recorder.RecordListener;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.util.UiHelper;

class VoiceRecordCallback implements RecordListener {
    final WorkOderStuWritePaper writePaper;

    VoiceRecordCallback(WorkOderStuWritePaper writePaper) {
        this.writePaper = writePaper;
    }
    @Override
    public void onProgress(int elapsedTime) {
        writePaper.pressCount = elapsedTime;
        writePaper.recordTimerText.setText(writePaper.pressCount + "''");
    }

    @Override
    public void onMaxDurationReached(int duration) {
        writePaper.pressCount = duration;
        writePaper.recordTimerText.setText(writePaper.pressCount + "''");
        UiHelper.dismissPopup(writePaper.voicePopup);
        // Reaching the limit closes the voice popup and drops the recorder reference.
        writePaper.voiceRecorder = null;
    }
    @Override
    public void onRecordingStopped() {
    }

    @Override
    public void onFileReady(File voiceFile) {
        writePaper.saveVoiceRecord(voiceFile, writePaper.pressCount);
        writePaper.pressCount = 0;
    }

    @Override
    public void onError(int errorCode) {
        writePaper.pressCount = 0;
        // Codes 100, 102 and 103 share the generic record error, and 101 shows the too-short
        // message. Any other code shows nothing.
        switch (errorCode) {
            case 100:
            case 102:
            case 103:
                writePaper.showToast(R.string.record_error);
                break;
            case 101:
                writePaper.showToast(R.string.recording_shorttime);
                break;
        }
    }
}
