/*
 * When a voice clip finishes, calls stopPlayer to release the player and set state -1, then
 * redraws the timeline so the row no longer shows as playing.
 */
package cn.com.renrera.yuexue.ui;

import android.media.MediaPlayer;

/**
 * 语音播放完成回调函数
 * 
 */
class MessageTimelineVoiceCompletionListener implements MediaPlayer.OnCompletionListener {

    final MessageTimelineVoicePlayer player;

    MessageTimelineVoiceCompletionListener (MessageTimelineVoicePlayer player){
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.stopPlayer();
        player.timeline.refreshList();
    }

}
