/*
 * A chrome client that updates the web view's progress bar, logs page console messages, and moves
 * HTML5 video into fullscreen. onShowCustomView places the framework's video frame in the supplied
 * container view. When no container was given, it uses a fullscreen Dialog that is built lazily on
 * the current activity. onHideCustomView reverses this. isFullscreen, fullscreenVideoFrame and
 * customViewCallback are set together on show and cleared together on hide, so hide does nothing
 * unless a show came first. When the focused child is a VideoView, this object also receives its
 * prepared, completion and error events, and completion ends fullscreen.
 */
package cn.welnetor.extra.widget.webview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.widget.BaseActivity;

/**
 * 视频播放控制回调
 */
public class VideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Handed over by the framework in onShowCustomView and kept until onHideCustomView, where it
     * may be told that the custom view is gone.
     */
    private CustomViewCallback customViewCallback;

    //webView
    private WebView webView;
    //webView父容器
    private ViewGroup containerView;
    //进度条
    private ProgressBar progressBar;

    //全屏状态
    private boolean isFullscreen;
    //页面全屏外层
    private ViewGroup fullscreenContainer;
    //页面全屏容器
    private FrameLayout fullscreenVideoFrame;
    //loading
    private View videoLoadingView;
    //全屏Dialog
    private Dialog fullscreenDialog;

    //全屏监听, 进行对全屏状态的判断处理
    private FullscreenListener fullscreenListener = null;

    /**
     * Taken once, at construction, from the application's current activity. The lazily built
     * dialog and its container use this context even if another activity is current later.
     */
    private BaseActivity activity = null;

    public VideoChromeClient(WebView webView, ViewGroup container) {
        customViewCallback = null;
        this.webView = webView;
        this.containerView = container;
        isFullscreen = false;
        activity = BCApplication.getInstance().getCurrentActivity();
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // When a loading view is present, it is made visible and used in place of the default one.
        // onPrepared hides it again once the player is ready.
        if(null != videoLoadingView) {
            videoLoadingView.setVisibility(View.VISIBLE);
            return videoLoadingView;
        } else {
            return super.getVideoLoadingProgressView();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The end of playback in a hooked VideoView closes fullscreen in the same way a user
        // dismissal does.
        onHideCustomView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message() + " -- line " + consoleMessage.lineNumber();
        switch(consoleMessage.messageLevel()) {
            case ERROR:
                Log.e("JSTag", message);
                break;
            default:
                Log.i("JSTag", message);
                break;
        }
        // Returning true marks the message as handled by the client.
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, which makes the player call onCompletion
        // next, so a playback error also ends fullscreen.
        return false;
    }

    @Override
    public void onHideCustomView() {
        // Also guards against a second call, for example a completion that arrives after the
        // dialog was cancelled.
        if(!isFullscreen) {
            return;
        }

        // This mirrors the branch taken in onShowCustomView. containerView is set only in the
        // constructor, so when it is null, show has already built fullscreenContainer and
        // fullscreenDialog.
        if(null != containerView) {
            containerView.setVisibility(View.GONE);
            containerView.removeView(fullscreenVideoFrame);
        } else {
            fullscreenContainer.removeAllViews();
            fullscreenDialog.dismiss();
        }

        //需要监听
        if(null != customViewCallback && !customViewCallback.getClass().getName().contains(".chromium.")) {
            customViewCallback.onCustomViewHidden();
        }

        // 恢复到原本的状态
        isFullscreen = false;
        // These are cleared so that a later show starts fresh and a repeated hide returns early.
        fullscreenVideoFrame = null;
        customViewCallback = null;
        if(null != fullscreenListener) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Hides the loading view, if one exists, as soon as the video can play.
        if(null != videoLoadingView) {
            videoLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 控制进度条
        if(null != progressBar) {
            // At 100 the bar is hidden. Any other value shows the bar if it is GONE and sets its
            // progress, so the next load shows it again from its first report.
            if(newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if(progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored, and the call is handled exactly like the
        // two-argument form.
        onShowCustomView(view, callback);
        return;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only FrameLayout views are handled. Any other view is ignored, leaving the state
        // unchanged and the callback uncalled.
        if(view instanceof FrameLayout) {
            FrameLayout videoFrame = (FrameLayout) view;
            // The focused child is read here and decides below how the end of playback is tracked.
            View focusVideo = videoFrame.getFocusedChild();

            isFullscreen = true;
            fullscreenVideoFrame = videoFrame;
            customViewCallback = callback;
            // The container is made VISIBLE while it holds the frame and set back to GONE on hide.
            if(null != containerView) {
                containerView.addView(fullscreenVideoFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                containerView.setVisibility(View.VISIBLE);
            } else {
                // The dialog and its container are built on first use and reused afterwards.
                // Cancelling the dialog, for example with the back key, runs onHideCustomView.
                if(null == fullscreenContainer) {
                    fullscreenContainer = new FrameLayout(activity);
                    fullscreenDialog = new Dialog(activity, ResourceIds.StyleRes.BaseDialog);
                    fullscreenDialog.setContentView(fullscreenContainer);
                    fullscreenDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onHideCustomView();
                        }
                    });
                    // Hides the status bar and keeps the screen on while the video is showing, and
                    // makes the dialog window fill the screen.
                    fullscreenDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    fullscreenDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                fullscreenContainer.addView(fullscreenVideoFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                fullscreenDialog.show();
            }

            // A VideoView reports its own events, so this object becomes its prepared, completion
            // and error listener.
            if(focusVideo instanceof VideoView) {
                VideoView videoView = (VideoView) focusVideo;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                // Otherwise, only when JavaScript is enabled and the child is a SurfaceView, a
                // javascript: URL is loaded. The script finds the page's first video element and
                // attaches an "ended" handler that calls through the _VideoEnabledWebView
                // interface. It skips the element if the same one was hooked by an earlier run.
                if(webView != null && webView.getSettings().getJavaScriptEnabled()) {
                    if(focusVideo instanceof SurfaceView) {
                        String js = "javascript:";
                        js += "var _ytrp_html5_video_last;";
                        js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                        js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                        {
                            js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                            js += "function _ytrp_html5_video_ended() {";
                            {
                                js += "_VideoEnabledWebView.notifyVideoEnd();";    //通知视频播放结束事件
                            }
                            js += "}";
                            js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                        }
                        js += "}";
                        webView.loadUrl(js);
                    }
                }
            }

            if(null != fullscreenListener) {
                fullscreenListener.onFullscreenChanged(true);
            }
        }
    }

    /**
     * Receives true after a video frame is shown fullscreen and false after it is hidden.
     */
    public interface FullscreenListener {

        public void onFullscreenChanged(boolean isFullscreen);
    }

}
