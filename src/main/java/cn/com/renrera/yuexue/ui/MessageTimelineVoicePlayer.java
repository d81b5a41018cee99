/*
 * Handles row actions from the message timeline list and plays voice attachments through one
 * shared MediaPlayer. playingPosition and playState record the row the player belongs to and its
 * state, and other code reads them through the getters and changes them through seekVoice. A voice
 * tap either toggles the current player, creates a new one, or hands the download to the timeline.
 * audioManager is filled in by stopPlaying.
 */
package cn.com.renrera.yuexue.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;

import java.io.File;

/**
 * 语音播放器
 * 
 */
class MessageTimelineVoicePlayer implements MessageActionListener {

    final MessageTimeline timeline;

    /**
     * The row the player belongs to, or -1 when no row is selected.
     */
    public int                    playingPosition;

    // -1: 停止, 0: 播放中, 1: 暂停, 2: 下载中
    public int                    playState;

    /**
     * Created on the first play of a row, then released and set to null by stopPlayer or after a
     * playback error.
     */
    public MediaPlayer            player;

    public AudioManager           audioManager;

    MessageTimelineVoicePlayer (MessageTimeline timeline) {
        this.timeline = timeline;
        this.playingPosition = -1;
        this.playState = -1;

    }

    @Override
    public void onResendClick(int position) {

        // A resend tap on a row in any other send state is ignored.
        final Message message = timeline.messages.get(position);
        // 3: 发送失败
        if (3 == message.getSendState()) {
            timeline.resendMessage(message);
        }
    }

    @Override
    public void onVoiceClick(int position, FileInfo attachmentInfo) {

        // Tapping a different row stops the current player first. Tapping the same row while it is
        // in state 2 only shows the downloading toast and returns.
        if (this.playingPosition != position) {
            stopPlayer();
        } else if (this.playingPosition == position && this.playState == 2) {
            timeline.showToast(R.string.downloading);
            return;
        }
        this.playingPosition = position;
        final String localPath = attachmentInfo.getLocal_path();
        // The cached copy is named after the attachment id in the download directory; for example,
        // id 42 gives storagePath + "42.mp3".
        final String storagePath = AppUtils.getStoragePath(StorageDir.Download, true);
        String voiceFilePath = storagePath + attachmentInfo.getAttachment_id() + ".mp3";
        final File fileMp = new File(voiceFilePath);
        // 本地没有语音文件时先下载
        if (!(!StringUtils.isEmpty(localPath) && new File(localPath).exists()) && !(fileMp.exists())) {
            // The timeline is passed the target path and handles this case, and this method
            // returns without creating a player or changing playState.
            timeline.playVoice(position, attachmentInfo, voiceFilePath);
            return;
        }
        boolean hasMp3 = fileMp.exists();
        try {
            // The cached mp3 takes priority over the attachment's local path when both exist.
            voiceFilePath = hasMp3 ? voiceFilePath : localPath;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The music stream is raised to its maximum volume before every play or pause toggle.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
            // A player that exists here belongs to this row, because a different row was stopped
            // above. A tap therefore toggles between pause (state 1) and play (state 0).
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                    this.playState = 1;
                } else {
                    player.start();
                    this.playState = 0;
                }
            } else {
                player = new MediaPlayer();
                player.setDataSource(voiceFilePath);
                this.playState = 0;
                player.setOnCompletionListener(new MessageTimelineVoiceCompletionListener(this));
                // prepare() is synchronous, so the file is loaded on the calling thread before
                // start().
                player.prepare();
                player.start();
            }
            timeline.refreshList();
        } catch (final Exception e) {
            // Failures are logged, the player is released and the state is reset to stopped.
            Log.d(MessageTimeline.TAG, e.getMessage(), e);
            if (player != null) {
                player.release();
                player = null;
            }
            this.playState = -1;
        }
    }

    /**
     * Resets only playState and keeps playingPosition.
     */
    public void stopPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        this.playState = -1;
    }

    @Override
    public void stopPlaying() {
        // Looks up the system audio service and keeps it for the volume step in onVoiceClick; this
        // method does not touch the player.
        audioManager = (AudioManager) timeline.activity.getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public int getPlayingPosition() {
        return playingPosition;
    }

    @Override
    public void onImageClick(Message message, int position) {

        timeline.showImageDetail(message, position);
    }

    @Override
    public void releasePlayer() {
        stopPlayer();
        // Unlike stopPlayer, this also clears the row index.
        playingPosition = -1;
        playState = -1;
    }

    @Override
    public void seekVoice(int position, int playState) {
        // Sets both fields directly without touching the MediaPlayer.
        this.playingPosition = position;
        this.playState = playState;
    }

}
