/*
 * Controls voice attachment playback for the write-paper message list with one MediaPlayer, plus a
 * playing index and a play state that the adapter reads back. A click plays, pauses or resumes the
 * clip at that index. When neither the local path nor the cached mp3 exists, the click hands the
 * clip to the screen instead. States set here are -1 idle, 0 playing and 1 paused; state 2 makes a
 * click show the downloading toast. stopPlaying sets audioManager, which playback reads.
 */
package cn.com.renrera.yuexue.ui.paper;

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

class VoicePlaybackController implements MessageActionListener {
    final WorkOderStuWritePaper paper;
    public AudioManager audioManager;

    VoicePlaybackController(WorkOderStuWritePaper paper) {
        this.paper = paper;
        // A value of -1 in both fields means nothing is selected or playing.
        this.playingIndex = -1;
        this.playState = -1;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public int getPlayingPosition() {
        return playingIndex;
    }

    @Override
    public void stopPlaying() {
        audioManager = (AudioManager) paper.activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onResendClick(int position) {
        Message message = paper.messages.get(position);
        int SendState = message.getSendState();
    }

    @Override
    public void onImageClick(Message message, int position) {
    }

    @Override
    public void onVoiceClick(int i, FileInfo attachment) {
        //1.判断是不是上次播放的
        if (playingIndex != i) {
            // Clicking a different item first stops and releases the current player, so the toggle
            // below always acts on a player built for this item.
            stopPlayback();
        } else if ((playingIndex == i) && playState == 2) {
            paper.showToast(R.string.downloading);
            return;
        }
        playingIndex = i;
        String localpath = attachment.getLocal_path();
        // The cache path is the Download storage dir plus the attachment id and ".mp3", so id 42
        // gives ".../42.mp3".
        String cacheFilePath = AppUtils.getStoragePath(StorageDir.Download, true) + attachment.getAttachment_id() + ".mp3";
        File cacheFile = new File(cacheFilePath);
        // neither the local file nor the cached copy exists yet
        if ((StringUtils.isEmpty(localpath) || !(new File(localpath)).exists()) && !cacheFile.exists()) {
            paper.playVoiceAttachment(i, attachment, cacheFilePath);
        }else {
            // The cached copy wins over localpath whenever both exist.
            boolean useCacheFile = cacheFile.exists();
            try {
                //3.判断当前有没有播放
                if (!useCacheFile) {
                    cacheFilePath = localpath;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
                // An existing player toggles between pause (state 1) and resume (state 0). A null
                // player means a new one is built for the chosen file.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        playState = 1;
                    } else {
                        player.start();
                        playState = 0;
                    }
                } else {
                    player = new MediaPlayer();
                    player.setDataSource(cacheFilePath);
                    playState = 0;
                    //3.单击播放结束回调
                    player.setOnCompletionListener(new PlaybackCompletionListener(this));
                    // prepare() blocks until the file is ready. Any exception in this block is
                    // only logged, and the list is not refreshed.
                    player.prepare();
                    player.start();
                }
                paper.refreshMessages();
            } catch (Exception e) {
                Log.d(WorkOderStuWritePaper.TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public void seekVoice(int position, int state) {
        // Only overwrites the index and state; the player's position is not touched.
        playingIndex = position;
        playState = state;
    }

    @Override
    public void releasePlayer() {
        // Unlike stopPlayback, this also clears the playing index.
        stopPlayback();
        playingIndex = -1;
        playState = -1;
    }

    /**
     * Nulls the player after release so the next click builds a new one. The playing index is left
     * unchanged.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        playState = -1;
    }

    public int playingIndex;
    public int playState;
    public MediaPlayer player;

}
