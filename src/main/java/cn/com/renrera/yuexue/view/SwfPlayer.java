/*
 * Wraps a VideoView found in the given container: the constructor starts playback at once, taps
 * toggle pause, getPlayTime reports progress and release stops it. The activity argument is never
 * used.
 */
package cn.com.renrera.yuexue.view;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import cn.com.renrera.yuexue.R;

import java.util.ArrayList;

/**
 * Plays the first of the urls in the container's VideoView (R.id.surface_view); a single tap
 * pauses or resumes it.
 */
public class SwfPlayer {
    private VideoView videoView;

    public SwfPlayer(Activity activity, ViewGroup container, ArrayList<String> urls) {
        videoView = (VideoView) container.findViewById(R.id.surface_view);
        // Only the first url is played, and an empty list makes get(0) throw before any playback
        // starts.
        videoView.setVideoURI(Uri.parse(urls.get(0)));
        videoView.start();
    }

    public void onSingleTap() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    /**
     * 已播放的时间（秒）
     */
    public int getPlayTime() {
        // Integer division truncates, so 2999 ms of playback reports 2 seconds.
        return videoView.getCurrentPosition() / 1000;
    }

    public void release() {
        videoView.stopPlayback();
    }
}
