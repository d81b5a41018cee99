/*
 * Starts voice recording on a long press. It shows the recording layout in place of the cancel
 * layout, writes the current pressCount into the timer text, toggles the voice popup, then calls
 * startRecording.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.Gravity;
import android.view.View;

class VoiceLongClickListener implements View.OnLongClickListener {
    final WorkOderStuWritePaper writePaper;

    VoiceLongClickListener(WorkOderStuWritePaper writePaper){
        this.writePaper = writePaper;
    }
    @Override
    public boolean onLongClick(View v) {
        writePaper.cancelLayout.setVisibility(View.GONE);
        writePaper.recordingLayout.setVisibility(View.VISIBLE);
        writePaper.recordTimerText.setText(writePaper.pressCount + "''");
        if (writePaper.voicePopup != null) {
            if (writePaper.voicePopup.isShowing()) {
                writePaper.voicePopup.dismiss();
            } else {
                writePaper.voicePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        }
        writePaper.startRecording();
        // Returning false leaves the long click unconsumed, so the view may also deliver a normal
        // click afterwards.
        return false;
    }
}
