/*
 * Shows a lesson video with its chat, rating and watch statistics, and lets the user change volume
 * and brightness by swiping on the video. onCreate reads the url and attachment id from the intent
 * and registers one callback per task name. It then starts the attachment and watch-record tasks,
 * binds the views, and builds either an SwfPlayer or a FlashPlayerView inside container. The
 * choice depends on playerType, which the player lifecycle hooks (onPause, onResume, onDestroy)
 * check again. Touches on the video view go to a GestureDetector: vertical drags near the edges
 * change volume or brightness, and double taps move the video layout between two parents. Sending
 * chat, rating and leaving each start a network task guarded by listenerRegistry, so only one task
 * of each class runs at a time.
 */
package cn.com.renrera.yuexue.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.CommentListAdapter;
import cn.com.renrera.yuexue.model.CommentSendMsg;
import cn.com.renrera.yuexue.model.MoveConmmentList;
import cn.com.renrera.yuexue.model.MoveContentPlay;
import cn.com.renrera.yuexue.model.MoveLessonContent;
import cn.com.renrera.yuexue.model.isScoreSucess;
import cn.com.renrera.yuexue.task.LoadMoveCommentListTask;
import cn.com.renrera.yuexue.task.LoadMoveContentTask;
import cn.com.renrera.yuexue.task.LoadMoveLessonTask;
import cn.com.renrera.yuexue.task.SendVideoMoveMsgTask;
import cn.com.renrera.yuexue.task.UpdateMoveMsgTask;
import cn.com.renrera.yuexue.task.UpdateVideoLogTask;
import cn.com.renrera.yuexue.task.VideoMoveCoreTask;
import cn.com.renrera.yuexue.task.VideoSendMsgTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.view.FlashPlayerView;
import cn.com.renrera.yuexue.view.SwfPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 看视频的页面
 */
public class VideoChatActivity extends BaseActivity implements OnClickListener, OnTouchListener, OnRatingBarChangeListener {
    private static final String TAG7 = VideoChatActivity.class.getSimpleName();
    private GestureDetector mGestureDetector;
    private AudioManager audioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 滑动的时候，封装声音和亮度的布局
     */
    View volumeBrightnessLayout;
    /**
     * 滑动的时候，界面背景，亮度或者声音
     */
    private ImageView operationBackground;
    /**
     * 全屏按钮
     */
    private ImageView screenToggleButton;
    /**
     * 音量或者亮度百分比
     */
    private ImageView operationPercent;
    /**
     * 视频控件
     */
    private VideoView videoView;
    /**
     * 视频播放暂停的位置
     */
    private int seekPosition;
    /**
     * 视频attachid
     */
    private String attachmentId;
    /**
     * Last value picked on the rating bar; submitScore sends it as text, for example 3.5 becomes
     * "3.5".
     */
    private RatingBar ratingBar;
    private float rating;
    private TextView coreText;
    /**
     * The task fields below keep the most recently started task of each kind, and each
     * TaskCallback field is created once in initTasks and registered with addListener.
     */
    private UpdateMoveMsgTask watchRecordTask;
    private LoadMoveCommentListTask lessonTask;
    private TaskCallback moveContentTask;
    private FlashPlayerView htmlPlayer;
    private LoadMoveContentTask attachmentTask;
    private VideoSendMsgTask chatMessageTask;
    private VideoMoveCoreTask scoreSubmitTask;
    private UpdateVideoLogTask exitLogTask;
    private SendVideoMoveMsgTask videoInfoTask;
    private TaskCallback movemsgUpdateTask;
    private TaskCallback commentListTask;
    private TaskCallback sendMsgTask;
    private TaskCallback sendMovemsgTask;
    private AbstractNamedTask moveCoreTask;
    private WebView webView;
    /**
     * 全屏，退出全屏
     */
    private Button fullButton;
    /**
     * 回退按钮
     */
    private ImageView toolkImage;
    /**
     * 发送消息图片
     */
    private ImageView tolkImage;
    /**
     * 播放进度
     */
    private TextView scaleText;
    /**
     * 重复次数
     */
    private TextView repeatText;
    /**
     * 点击次数
     */
    private TextView clickText;
    /**
     * 分数
     */
    private TextView scoreText;
    /**
     * 发送消息
     */
    EditText messageEdit;
    /**
     * Trimmed text of messageEdit, stored in onClick just before sendMessage reads it.
     */
    private String message;
    CommentListAdapter chatAdapter;
    ListView chatList;
    /**
     * 视频的父布局
     */
    private RelativeLayout videoLayout;
    /**
     * 发送消息父布局
     */
    private RelativeLayout tolkLayout;
    /**
     * 解析视频的容器
     */
    private ViewGroup container;
    /**
     * 全屏是隐藏其他的View
     */
    private LinearLayout showLayout;
    /**
     * 没有聊天内容
     */
    private LinearLayout noListLayout;
    /**
     * 有聊天内容
     */
    private LinearLayout chatListLayout;
    /**
     * Each load method overwrites this, so only the dialog created last is kept here.
     */
    private Dialog loadingDialog;
    ImageView scoreButton;
    /**
     * 添加小视频的容器
     */
    private FrameLayout showVideoFrame;
    SwfPlayer swfPlayer;
    /**
     * Element 0 supplies the attachment id for loadLesson and submitScore and the figures for
     * showStatistics, so those paths expect the list to be non-empty.
     */
    List<MoveLessonContent> lessonContents = new ArrayList<MoveLessonContent>();
    List<MoveContentPlay> contentPlays = new ArrayList<MoveContentPlay>();
    List<MoveConmmentList> commentList = new ArrayList<MoveConmmentList>();
    List<CommentSendMsg> sendMsgList = new ArrayList<CommentSendMsg>();
    /**
     * Single-element list built in readIntent and handed to SwfPlayer.
     */
    private ArrayList<String> urls;
    /**
     * Element 0 supplies the log id used by saveLogAndExit; an empty list means no exit log is
     * sent.
     */
    List<MoveContentPlay> playList = new ArrayList<MoveContentPlay>();
    private List<isScoreSucess> scoreList = new ArrayList<isScoreSucess>();
    /**
     * 临时缓存声音
     */
    private int savedVolume = -1;
    /**
     * 临时缓存亮度
     */
    private float savedBrightness = -1f;
    /**
     * swf  or  html
     */
    private String playerType = "swf";
    /**
     * Receives message 0, which scheduleHideOverlay sends 500 ms after a swipe step.
     */
    private Handler handler = new MessageHandler(this);
    long[] durations = new long[2];
    /**
     * sendRunnable is posted here after each chat send is started.
     */
    Handler postHandler = new Handler();
    Runnable sendRunnable = new SendRunnable(this);

    /**
     * scoreRunnable is posted here on every rating change.
     */
    Handler scoreHandler = new Handler();
    Runnable scoreRunnable = new ScoreRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_view);
        // readIntent must run first because loadAttachment uses attachmentId. bindViews must come
        // before initPlayer, which touches fullButton and container.
        readIntent();
        initTasks();
        loadAttachment();
        bindViews();
        loadWatchRecord();
        initPlayer();

    }

    /**
     * Requests video info for the first lesson content's attachment id; an empty lessonContents
     * list would make get(0) throw IndexOutOfBoundsException.
     */
    protected void loadLesson() {
        if (isNetworkConnected()) {
            // The dialog is created even when the task is already running, and in that case it is
            // never attached to a task.
            loadingDialog = DialogUtils.createLoadingDialog(context,
                    context.getString(R.string.Loading));
            // Running tasks are keyed by class name, so a second SendVideoMoveMsgTask is not
            // started while one is active.
            if (!listenerRegistry.isTaskRunning(SendVideoMoveMsgTask.class.getName())) {
                videoInfoTask = new SendVideoMoveMsgTask();
                videoInfoTask.setDialog(loadingDialog);
                listenerRegistry.addTask(videoInfoTask);
                videoInfoTask.start(new String[]{lessonContents.get(0).getAttachment_id()});
            }
        } else {
            showLongToast(R.string.no_connection);
        }

    }

    /**
     * 初始化Task
     */
    private void initTasks() {
        // Each callback is paired with a task name string and built only once, so calling
        // initTasks again adds no duplicate listeners.
        if (moveContentTask == null) {
            moveContentTask = new MoveContentTask(this, "task.move.move.content");
            addListener(moveContentTask);
        }
        if (movemsgUpdateTask == null) {
            movemsgUpdateTask = new MovemsgUpdateTask(this, "task.video.update.movemsg");
            addListener(movemsgUpdateTask);
        }
        if (commentListTask == null) {
            commentListTask = new CommentListTask(this, "task.move.conment.list");
            addListener(commentListTask);
        }
        if (sendMsgTask == null) {
            sendMsgTask = new SendMsgTask(this, "task.video.sendmsg");
            addListener(sendMsgTask);
        }
        if (sendMovemsgTask == null) {
            sendMovemsgTask = new SendMovemsgTask(this, "task.video.send.movemsg.tonet");
            addListener(sendMovemsgTask);
        }
        if (moveCoreTask == null) {
            moveCoreTask = new VideoChatRateCallback(this, "task.video.movecore");
            addListener(moveCoreTask);
        }
    }

    /**
     * 是否有聊天内容决定显示或者隐藏的布局
     *
     * @param commentLists
     */
    protected void updateCommentVisibility(List<MoveConmmentList> commentLists) {
        // A null list would throw a NullPointerException here; an empty list shows the placeholder
        // layout instead of the chat list.
        if (commentLists.isEmpty()) {
            noListLayout.setVisibility(View.VISIBLE);
            chatListLayout.setVisibility(View.GONE);
        } else {
            noListLayout.setVisibility(View.GONE);
            chatListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载讲座视频
     */
    private void loadAttachment() {
        if (isNetworkConnected()) {
            loadingDialog = DialogUtils.createLoadingDialog(context,
                    context.getString(R.string.Loading));
            if (!listenerRegistry.isTaskRunning(LoadMoveContentTask.class.getName())) {
                attachmentTask = new LoadMoveContentTask();
                attachmentTask.setDialog(loadingDialog);
                listenerRegistry.addTask(attachmentTask);
                // The attachment id comes from the intent extra "attachment_id" read in
                // readIntent.
                attachmentTask.start(new String[]{attachmentId});
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * Sends the attachment id together with the current message. While a send is already running
     * the new text is dropped without notice, although onClick still posts sendRunnable.
     */
    private void sendMessage() {
        if (isNetworkConnected()) {
            if (!listenerRegistry.isTaskRunning(VideoSendMsgTask.class.getName())) {
                chatMessageTask = new VideoSendMsgTask();
                listenerRegistry.addTask(chatMessageTask);
                chatMessageTask.start(new String[]{attachmentId, message});
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    protected void setupChatAdapter() {
        // A new adapter is built over commentList on every call rather than reusing the old one.
        chatAdapter = new CommentListAdapter(this, commentList);
        chatList.setAdapter(chatAdapter);
        scrollToBottom();
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 获取聊天内容
     */
    protected void loadMoveInfo() {
        if (isNetworkConnected()) {
            loadingDialog = DialogUtils.createLoadingDialog(context,
                    context.getString(R.string.Loading));
            if (!listenerRegistry.isTaskRunning(LoadMoveCommentListTask.class.getName())) {
                lessonTask = new LoadMoveCommentListTask();
                lessonTask.setDialog(loadingDialog);
                listenerRegistry.addTask(lessonTask);
                lessonTask.start(new String[]{attachmentId});
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * 提交课件的评分
     */
    private void submitScore() {
        // The score is not sent, and no message is shown, when a score task is running or
        // lessonContents is still empty.
        if (isNetworkConnected()) {
            if (!listenerRegistry.isTaskRunning(VideoMoveCoreTask.class.getName()) &&
                    !lessonContents.isEmpty()) {
                scoreSubmitTask = new VideoMoveCoreTask();
                listenerRegistry.addTask(scoreSubmitTask);
                scoreSubmitTask.start(new String[]{"" + rating, lessonContents.get(0).getAttachment_id()});
            }
        } else {
            showLongToast(R.string.no_connection);
        }

    }

    /**
     * 更新观看记录的接口
     */
    private void loadWatchRecord() {
        if (isNetworkConnected()) {
            loadingDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading));
            if (!listenerRegistry.isTaskRunning(LoadMoveLessonTask.class.getName())) {
                watchRecordTask = new UpdateMoveMsgTask();
                watchRecordTask.setDialog(loadingDialog);
                listenerRegistry.addTask(watchRecordTask);
                // executeDefault starts the task without any arguments from this activity.
                watchRecordTask.executeDefault();
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * 加载播放器，根据播放器的类型
     */
    private void initPlayer() {
        // The == check compares references, so only the untouched default literal takes the swf
        // branch. For example, "lesson.mp4" keeps the default and builds an SwfPlayer, while
        // "lesson.swf" makes playerType the url itself, shows fullButton and passes that url to
        // FlashPlayerView.
        if (playerType == "swf") {
            swfPlayer = new SwfPlayer(this, container, urls);
        } else {
            fullButton.setVisibility(View.VISIBLE);

            htmlPlayer = new FlashPlayerView(this, container, playerType);
        }

        // onTouch forwards every event on the video view to this detector.
        mGestureDetector = new GestureDetector(this, new GestureListener());
    }

    /**
     * The intent must carry extras with a "url" string; a missing bundle or url throws a
     * NullPointerException.
     */
    private void readIntent() {
        urls = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        attachmentId = bundle.getString("attachment_id");
        if (url.contains("swf")) {
            playerType = url;
        }

        urls.add(url);
    }

    /**
     * The SuppressLint annotation turns off lint's CutPasteId check for the repeated findViewById
     * casts below.
     */
    @SuppressLint("CutPasteId")
    private void bindViews() {
        toolkImage = (ImageView) findViewById(R.id.imageView3);

        tolkLayout = (RelativeLayout) findViewById(R.id.tolk_ly);
        tolkLayout.setOnClickListener(this);

        tolkImage = (ImageView) findViewById(R.id.tolk);
        tolkImage.setOnClickListener(this);

        toolkImage.setOnClickListener(this);
        fullButton = (Button) findViewById(R.id.click_full);
        fullButton.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.flashwebview);
        // Each statistic has a title TextView styled with the body font and a value TextView that
        // showStatistics fills in.
        TextView percent = (TextView) findViewById(R.id.time_persent);
        percent.setTypeface(FontLoader.getBodyTypeface());
        scaleText = (TextView) findViewById(R.id.time_persent_one);

        TextView repeat = (TextView) findViewById(R.id.chongfu);
        repeat.setTypeface(FontLoader.getBodyTypeface());
        repeatText = (TextView) findViewById(R.id.chongfu_one);

        TextView timeTitle = (TextView) findViewById(R.id.dianji);
        timeTitle.setTypeface(FontLoader.getBodyTypeface());
        clickText = (TextView) findViewById(R.id.dianji_one);

        TextView scoretitle = (TextView) findViewById(R.id.pingfen);
        scoretitle.setTypeface(FontLoader.getBodyTypeface());
        scoreText = (TextView) findViewById(R.id.pingfen_one);

        coreText = (TextView) findViewById(R.id.core);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar1);

        scoreButton = (ImageView) findViewById(R.id.video_pinfen);
        scoreButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The maximum STREAM_MUSIC volume is the scale that adjustVolume maps swipe fractions
        // onto.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        operationBackground = (ImageView) findViewById(R.id.operation_bg);
        operationPercent = (ImageView) findViewById(R.id.operation_percent);
        showVideoFrame = (FrameLayout) findViewById(R.id.show_video);
        videoLayout = (RelativeLayout) findViewById(R.id.video_quanpin);
        showLayout = (LinearLayout) findViewById(R.id.show_ll);
        noListLayout = (LinearLayout) findViewById(R.id.no_list);
        chatListLayout = (LinearLayout) findViewById(R.id.chat_list_ly);
        /**
         * 视频内容的容器
         */
        container = (ViewGroup) findViewById(R.id.tv);

        chatList = (ListView) findViewById(R.id.chat_list);

        /**
         * 播放视频的控件
         */
        videoView = (VideoView) findViewById(R.id.surface_view);
        // onTouch consumes the events, so every gesture on the video goes through the
        // GestureDetector.
        videoView.setOnTouchListener(this);

        screenToggleButton = (ImageView) findViewById(R.id.imageView4);

        screenToggleButton.setOnClickListener(this);

        messageEdit = (EditText) findViewById(R.id.send_msg);

    }

    /**
     * Fills the four statistics from the first lesson content, adding "次数" or "分" as the unit;
     * this requires lessonContents to be non-empty.
     */
    final void showStatistics() {
        scaleText.setText(lessonContents.get(0).getWatch_scale());
        scaleText.setTypeface(FontLoader.getTitleTypeface());
        repeatText.setText(lessonContents.get(0).getWatch_again_count() + "次数");
        repeatText.setTypeface(FontLoader.getTitleTypeface());
        clickText.setText(lessonContents.get(0).getWatch_count() + "次数");
        clickText.setTypeface(FontLoader.getTitleTypeface());
        scoreText.setText(lessonContents.get(0).getAvg_score() + "分");
        scoreText.setTypeface(FontLoader.getTitleTypeface());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In html mode the web view is paused at every pause and resumed again in onResume.
        if (playerType != "swf") {
            htmlPlayer.getWebView().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player built in initPlayer is released before super.onDestroy, using the same
        // playerType check.
        if (playerType == "swf") {
            swfPlayer.release();
        } else {
            htmlPlayer.getWebView().destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerType != "swf") {
            htmlPlayer.getWebView().onResume();
        }
    }

    /**
     * Only in html mode does leaving the app destroy the web view and finish the activity, and
     * super is called only in that branch; in swf mode nothing happens here.
     */
    @Override
    protected void onUserLeaveHint() {
        if (playerType != "swf") {
            htmlPlayer.getWebView().destroy();
            finish();
            System.gc();
            super.onUserLeaveHint();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView3:
                saveLogAndExit();
                break;
            case R.id.imageView4:
                // Both full-screen controls decide the direction from whether showLayout is shown.
                // imageView4 pauses the video and restores its position, while click_full only
                // moves the layout and swaps its own background.
                if (showLayout.isShown()) {
                    exitFullScreen();
                } else {
                    enterFullScreen();

                }
                break;
            case R.id.click_full:
                if (showLayout.isShown()) {
                    collapseVideo();
                    fullButton.setBackgroundResource(R.drawable.exit_click_select);
                } else {
                    expandVideo();
                    fullButton.setBackgroundResource(R.drawable.quanpin_click_select);
                }
                break;
            case R.id.video_pinfen:
                submitScore();
                break;
            case R.id.tolk_ly:
                // Because the text is trimmed, input made only of spaces counts as empty: "  "
                // becomes "" and the toast is shown instead of sending.
                message = messageEdit.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage();
                    postHandler.post(sendRunnable);

                }
                break;
            // Behaves the same as the tolk_ly case above.
            case R.id.tolk:
                message = messageEdit.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage();
                    postHandler.post(sendRunnable);

                }
                break;


        }
    }

    /**
     * 退出保存记录
     */
    private void saveLogAndExit() {
        if (isNetworkConnected()) {
            if (!listenerRegistry.isTaskRunning(UpdateVideoLogTask.class.getName()) &&
                    !playList.isEmpty()) {
                if (playerType != "swf") {
                    exitLogTask = new UpdateVideoLogTask(playList.get(0).getLog_id(), 0);
                } else {
                    exitLogTask = new UpdateVideoLogTask(playList.get(0).getLog_id(), swfPlayer.getPlayTime());
                }
                listenerRegistry.addTask(exitLogTask);
                exitLogTask.executeDefault();
            }
        } else {
            showLongToast(R.string.no_connection);
        }
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        mGestureDetector.onTouchEvent(event);
        // Returning true consumes the event, so the VideoView's own touch handling does not run.
        return true;
    }

    /**
     * Clearing both baselines makes the next swipe step read the current volume or brightness
     * again. Replacing the pending message 0 means it fires only 500 ms after the last step.
     */
    private void scheduleHideOverlay() {
        savedVolume = -1;
        savedBrightness = -1f;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);

    }

    /**
     * Pauses the video and saves its position, moves videoLayout from showVideoFrame into
     * container, then restarts and seeks back. The layout must be removed from its old parent
     * before addView, or the platform throws an IllegalStateException.
     */
    private void enterFullScreen() {
        videoView.pause();
        seekPosition = videoView.getCurrentPosition();
        showLayout.setVisibility(View.VISIBLE);
        showVideoFrame.removeView(videoLayout);
        container.addView(videoLayout);
        videoView.start();
        videoView.seekTo(seekPosition);
    }

    /**
     * Reverse of enterFullScreen: moves videoLayout from container back into showVideoFrame and
     * hides showLayout, with the same pause and seek handling.
     */
    private void exitFullScreen() {
        videoView.pause();
        seekPosition = videoView.getCurrentPosition();
        container.removeView(videoLayout);
        showLayout.setVisibility(View.GONE);
        showVideoFrame.addView(videoLayout);
        videoView.start();
        videoView.seekTo(seekPosition);
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent
     */
    public void adjustVolume(float percent) {
        // scheduleHideOverlay sets savedVolume back to -1 at the end of every call, so this branch
        // runs on each scroll step and uses the volume left by the previous step as its baseline.
        if (savedVolume == -1) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume < 0)
                savedVolume = 0;

            operationBackground.setImageResource(R.drawable.video_volumn_bg);
            volumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        int index = (int) (mMaxVolume * percent) + savedVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // 变更进度条
        ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
        // The bar's width is the full bar's width scaled by index/max in integer arithmetic; for
        // example, 200 * 8 / 15 gives 106.
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width
                * index / mMaxVolume;
        operationPercent.setLayoutParams(lp);
        scheduleHideOverlay();
    }


    /**
     * Does the same layout move as enterFullScreen but without pausing or seeking; html mode uses
     * this variant.
     */
    public void expandVideo() {
        showLayout.setVisibility(View.VISIBLE);
        showVideoFrame.removeView(videoLayout);
        container.addView(videoLayout);
    }


    public void collapseVideo() {

        container.removeView(videoLayout);
        showLayout.setVisibility(View.GONE);
        showVideoFrame.addView(videoLayout);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    public void adjustBrightness(float percent) {
        if (savedBrightness < 0) {
            savedBrightness = getWindow().getAttributes().screenBrightness;
            // A window with no brightness override reports a negative value, which is replaced
            // here by a midpoint of 0.5.
            if (savedBrightness <= 0.00f) {
                savedBrightness = 0.50f;
            }

            if (savedBrightness < 0.01f)
                savedBrightness = 0.01f;

            operationBackground.setImageResource(R.drawable.video_brightness_bg);
            volumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = savedBrightness + percent;
        if (lpa.screenBrightness > 1f)
            lpa.screenBrightness = 1f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;

        getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = operationPercent.getLayoutParams();
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        operationPercent.setLayoutParams(lp);
        scheduleHideOverlay();
    }

    /**
     * 手势监听
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // e1 is the down event that started the gesture and e2 the current one, so each step
            // measures from the gesture's start.
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            int windowWidth = videoView.getWidth();
            int windowHeight = videoView.getRight();
            // Swipes that start in the right two fifths of the view change volume, those in the
            // left fifth change brightness, and the middle does nothing. For example, a drag from
            // y 600 to 500 with a divisor of 1000 gives 0.1 for volume or 0.05 for brightness,
            // because the brightness fraction is halved.
            if (mOldX > windowWidth * 3.0 / 5)// 右边滑动
                adjustVolume((mOldY - y) / windowHeight);
            else if (mOldX < windowWidth / 5.0)// 左边滑动
                adjustBrightness((mOldY - y) / windowHeight / 2);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG7, "double");

            // Toggles the layout just as the full-screen buttons do: swf mode uses the
            // pause-and-seek variants, and html mode uses the plain layout moves.
            if (showLayout.isShown()) {
                if (playerType == "swf") {
                    exitFullScreen();
                } else {
                    collapseVideo();
                }
            } else {
                if (playerType == "swf") {
                    enterFullScreen();
                } else {
                    expandVideo();
                }
            }
            return super.onDoubleTap(e);

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single taps are passed straight to swfPlayer.
            swfPlayer.onSingleTap();
            return super.onSingleTapConfirmed(e);
        }

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean arg2) {
        coreText.setTypeface(FontLoader.getTitleTypeface());
        coreText.setText(rating + "分");
        this.rating = rating;

        scoreHandler.post(scoreRunnable);

    }

    /**
     * 聊天内容自动下拉
     */
    private void scrollToBottom() {
        // Posting to the list defers the scroll until the UI thread has finished its current work,
        // such as the adapter change in setupChatAdapter.
        chatList.post(new CommentRefresher(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        // Only the first back event of a press saves the log and closes the page; repeats from a
        // held key, and all other keys, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                (event.getRepeatCount() == 0)) {
            saveLogAndExit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;

    }
}
