/*
 * Passes a voice-area click to the owner's listener, if set, with the row position and voice
 * attachment read at click time.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {
    final FromMessageItemView owner;
    VoiceClickListener(FromMessageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onVoiceClick(owner.position, owner.voiceInfo);
        }
    }
}
