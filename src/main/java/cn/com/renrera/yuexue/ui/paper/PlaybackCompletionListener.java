/*
 * When a voice clip finishes, stops and releases the controller's player, resets its play state,
 * and refreshes the message list.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoicePlaybackController playback;

    PlaybackCompletionListener(VoicePlaybackController playback){
        this.playback = playback;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        playback.stopPlayback();
        playback.paper.refreshMessages();
    }
}
