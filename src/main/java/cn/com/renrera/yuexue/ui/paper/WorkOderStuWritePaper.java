/*
 * Student screen for working through a paper one question at a time. Each question is rendered in
 * a WebView from a shared template, and the template's scripts call back through JsBridge for the
 * question HTML and to report typed or selected answers. A drawable mark canvas lies over the
 * question, and the student can also send text, voice and photo messages, all through
 * SendWorkOrderTask. setTaskModel and createView must both run before init, because init reads the
 * task model and the injected views. Draft loading waits until both pageLoaded and dataReady are
 * true, and most methods share the scratch fields pageIndex, currentAnswer and currentMessage.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.android.draw.menu.PaintMenu;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.voice.recorder.RecordListener;
import cn.welnetor.android.voice.recorder.VoiceRecorder;
import cn.welnetor.android.voice.storage.FileNames;
import cn.welnetor.extra.widget.NoScrollListView;
import cn.welnetor.extra.widget.ObservableVScrollView;
import cn.welnetor.extra.widget.scroll.ScrollListener;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.WorkOrderMessageAdapter;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.task.DownloadFileTask;
import cn.com.renrera.yuexue.task.LoadRevisionTask;
import cn.com.renrera.yuexue.task.SendWorkOrderTask;
import cn.com.renrera.yuexue.task.StartExamTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.ui.paper2.PraxesTextUtils;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UiHelper;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.DrawTool;
import cn.com.renrera.yuexue.view.LineStyle;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@Injectable
public class WorkOderStuWritePaper extends BaseUi implements View.OnClickListener, View.OnTouchListener, ScrollListener {

    protected static final String TAG = WorkOderStuWritePaper.class.getSimpleName();
    /**
     * 上一题和下一题标志
     */
    protected static int MSG_PREV = 1, MSG_NEXT = 2, MSG_THIRD = 3, MSG_FOURTH = 4;

    protected BaseUi parentUi = null;

    // 录音图标上下文
    protected ViewGroup voiceSpeakerView;

    // 当前的视图
    protected ViewGroup rootView;
    /**
     * Shared by paperTask and submitTask. Each request builds a fresh dialog and overwrites this
     * reference.
     */
    protected Dialog loadingDialog;
    /**
     * Created once in bindListeners and registered with the activity. The null checks stop a
     * reloaded view from registering the same callbacks twice.
     */
    protected TaskCallback taskListener, dataListener, eventListener;
    protected StartExamTask paperTask;
    protected SendWorkOrderTask commentTask;
    protected DownloadFileTask voiceTask;
    protected LoadRevisionTask submitTask;
    protected TaskCallback revisionCallback;
    /**
     * Camera and crop results are read from this path concatenated directly with photoName, with
     * no separator added.
     */
    protected String dcimPath = AppUtils.getStoragePath(StorageDir.DCIM, true);
    protected File cameraFile;
    /**
     * CURSOR means no drawing. selectTool switches back to CURSOR when the active tool is chosen
     * again.
     */
    protected DrawTool currentTool = DrawTool.CURSOR;
    protected LineStyle lineStyle = LineStyle.LINE_01;
    protected DrawTool penColor = DrawTool.BLACK;
    protected PaintMenu drawController;

    /**
     * praxesList and pageAnswers are parallel: entry i of pageAnswers is built from question i and
     * replaced only when setPraxesList runs.
     */
    protected List<PaperPraxes> praxesList = new ArrayList<>();
    protected List<PraxesAnswer> pageAnswers = new ArrayList<>();
    /**
     * Newest first, because every insertion uses index 0. checkImageLimit counts pictures in this
     * list.
     */
    protected List<Message> messages = new ArrayList<>();

    /**
     * status is parsed with Integer.parseInt in init and updateNavButtons, so it must be null or
     * numeric.
     */
    protected String examId, paperId, classId, sendId, status;
    protected String userRole;
    /**
     * Passed straight to PraxesRenderer. Nothing in this class changes it from 0.
     */
    protected int mode = 0;

    // 当前查看到的试题索引
    protected int pageIndex = 0, lastIndex = 0;
    /**
     * pictureLimitReached stays true once set, because checkImageLimit skips recounting until
     * resetLimitAndLoad clears the flag.
     */
    protected boolean editable = true, pageLoaded = false, pictureLimitReached = false;
    /**
     * Set to "Y" by the submit button and never reset here. fillMessageFields copies it into every
     * message built after that point.
     */
    protected String submitFlag = "N";
    /**
     * showProblemList reads this list by pageAnswers index, so it must hold at least as many
     * entries as there are questions.
     */
    protected List<ProbleIsWriteModel> writeStates = new ArrayList<>();
    protected LimitTrainProblemList problemList = null;
    protected Dialog problemDialog = null;

    /**
     * These views come from the main layout and are available only after initWidgets has run.
     */
    @InjectView(viewId = R.id.classheadimg)
    protected ImageView classHeadImage = null;
    @InjectView(viewId = R.id.myheadimg)
    protected ImageView myHeadImage = null;
    @InjectView(viewId = R.id.nameandclass)
    protected TextView nameAndClassText = null;
    @InjectView(viewId = R.id.classusertimetv)
    protected TextView classTimeText = null;
    @InjectView(viewId = R.id.usertimetv)
    protected TextView userTimeText = null;

    @InjectView(viewId = R.id.breakback)
    protected ImageView backButton = null;
    @InjectView(viewId = R.id.problemlist)
    protected ImageView problemListButton = null;
    @InjectView(viewId = R.id.rubber)
    protected ImageView eraserButton = null;
    @InjectView(viewId = R.id.writepan)
    protected ImageView penButton = null;

    /**
     * 底部按钮
     */
    @InjectView(viewId = R.id.nextbutt)
    protected ImageView nextButton = null;
    @InjectView(viewId = R.id.lastbutt)
    protected ImageView prevButton = null;
    @InjectView(viewId = R.id.submit)
    protected ImageView submitButton = null;

    /**
     * Shows the messages list through listAdapter, inside scrollView.
     */
    @InjectView(viewId = R.id.workcontentlist)
    protected NoScrollListView contentList = null;
    @InjectView(viewId = R.id.webview)
    protected ProgressWebView webView = null;
    @InjectView(viewId = R.id.titlepromble)
    protected TextView titleText = null;
    @InjectView(viewId = R.id.papername)
    protected TextView paperNameText = null;
    /**
     * Its scroll callbacks reach onScrollChanged, which keeps the teacher's mark image aligned
     * with the question.
     */
    @InjectView(viewId = R.id.mainscrollview)
    protected ObservableVScrollView scrollView = null;

    @InjectView(viewId = R.id.btn_to_image)
    protected Button imageButton = null;


    /**
     * 文字录音部分的控件
     */
    @InjectView(viewId = R.id.allowedit)
    protected ViewGroup editArea = null;
    @InjectView(viewId = R.id.txtMessage)
    protected EditText messageInput = null;
    @InjectView(viewId = R.id.btnSend)
    protected Button sendButton = null;
    @InjectView(viewId = R.id.btn_to_voice)
    protected Button voiceToggleButton = null;
    @InjectView(viewId = R.id.btnSendVoice)
    protected Button voiceSendButton = null;
    @InjectView(viewId = R.id.recording_layout)
    protected LinearLayout recordingLayout = null;
    @InjectView(viewId = R.id.cancel_layout)
    protected LinearLayout cancelLayout = null;
    @InjectView(viewId = R.id.private_tv_timer)
    protected TextView recordTimerText = null;

    @InjectView(viewId = R.id.myanlayse)
    protected ViewGroup myAnalysisArea = null;
    @InjectView(viewId = R.id.classanlayse)
    protected ViewGroup classAnalysisArea = null;

    /**
     * 底部画的部分
     */
    @InjectView(viewId = R.id.mark_main)
    protected SurfaceCanvasView markCanvas;
    @InjectView(viewId = R.id.tea_mark_iv)
    protected ImageView teaMarkImage;

    /**
     * renderMarkLayer uses the wider of outerLayout and innerLayout as the target width when
     * scaling the teacher's mark.
     */
    @InjectView(viewId = R.id.outsi_fy)
    protected ViewGroup outerLayout = null;
    @InjectView(viewId = R.id.nei_ly)
    protected ViewGroup innerLayout = null;

    /**
     * Wraps voiceSpeakerView at wrap-content size. onTouch dismisses it when the finger lifts.
     */
    protected PopupWindow voicePopup;
    /**
     * onTouch reads this on release: below 1, the recorder's timer is cancelled and the count is
     * reset to 0.
     */
    protected int pressCount;
    protected VoiceRecorder voiceRecorder;
    /**
     * Receives the delayed MSG_PREV and MSG_NEXT messages posted by the navigation methods.
     */
    protected Handler uiHandler = new WorkPaperMessageHandler(this);
    protected String photoName, adTitle;
    /**
     * Handed to each new VoiceRecorder in startRecording.
     */
    protected RecordListener recorderCallback = new VoiceRecordCallback(this);
    /**
     * Both bitmaps are decoded lazily on first use and then reused. toolBitmap keeps the shape of
     * whichever non-eraser tool was decoded first.
     */
    protected Bitmap toolBitmap, eraserBitmap;
    protected WorkOrderMessageAdapter listAdapter;
    /**
     * currentAnswer, currentMessage, currentPraxes, currentAttachment and attachments are scratch
     * state that many methods overwrite. currentMessage in particular is replaced by every
     * newMessage call.
     */
    protected PraxesAnswer currentAnswer;
    protected List<FileInfo> attachments;
    protected Message currentMessage;
    protected PaperPraxes currentPraxes;
    protected FileInfo currentAttachment;
    /**
     * Created at field initialisation so initWidgets can hand it to the adapter and bindListeners
     * can stop playback.
     */
    protected MessageActionListener adapterCallback = new VoicePlaybackController(this);
    protected DisplayImageOptions imageOptions;
    /**
     * loadDraftIfReady does nothing until both this and pageLoaded are true.
     */
    protected boolean dataReady = false;
    /**
     * Must be set through setTaskModel before init, which reads ids, name and status from it.
     */
    protected TaskListModel taskModel;

    public WorkOderStuWritePaper() {
    }

    /**
     * The view is inflated only on the first call or when reload is true. Other calls return the
     * cached root, so page state survives.
     */
    @Override
    public View createView(boolean reload) {
        if (this.rootView == null || reload) {
            initView();
        }
        return rootView;
    }

    /**
     * Order matters here. Both layouts are inflated before initWidgets injects into them,
     * templates are loaded before any page load uses PraxesRenderer.mainTmpl, and initDrawer runs
     * after injection because it wraps markCanvas.
     */
    protected void initView() {
        this.rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(
                getLayoutId(), null);
        this.voiceSpeakerView = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.voice_speaker_layout, null);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        this.voicePopup = new PopupWindow(this.voiceSpeakerView, -2, -2);
        // Read once here. init uses it to decide whether a read-only student also loses the pen
        // and eraser.
        this.userRole = UserSession.getUserType();

        PraxesRenderer.loadTemplates(context);

        initWidgets();
        bindListeners();
        initWebView();
        initDrawer();
    }

    protected int getLayoutId() {
        return R.layout.workorder_tabulation;
    }

    protected void initWidgets() {
        // Must come first: the typeface calls below would throw NullPointerException on views that
        // have not been injected yet.
        ViewInjector.inject(this, this.rootView);

        this.paperNameText.setTypeface(FontLoader.getBodyTypeface());
        this.titleText.setTypeface(FontLoader.getBodyTypeface());
        this.nameAndClassText.setTypeface(FontLoader.getBodyTypeface());
        this.userTimeText.setTypeface(FontLoader.getTitleTypeface());
        this.classTimeText.setTypeface(FontLoader.getTitleTypeface());

        listAdapter = new WorkOrderMessageAdapter(context);
        listAdapter.setListener(adapterCallback);
        this.contentList.setAdapter(listAdapter);

        // A second injection into the speaker popup layout, so fields whose views live there are
        // filled as well.
        ViewInjector.inject(this, this.voiceSpeakerView);
    }


    /**
     * 上一页题目
     */
    protected void prevPage() {
        // Blocks repeated taps while one page change is in progress; the delayed MSG_PREV goes to
        // uiHandler.
        prevButton.setClickable(false);
        this.uiHandler.sendMessageDelayed(
                this.uiHandler.obtainMessage(MSG_PREV), 1000L);

        // With no questions nothing happens; otherwise clampPageIndex would set pageIndex to -1
        // and the list lookups would throw.
        if (praxesList.size() != 0) {
            lastIndex = pageIndex;
            // The outgoing page's answer is sent while pageIndex still points at it, so
            // fillMessageFields stamps the old question's id.
            if (this.isEditable()) {
                newMessage();
                prepareMessageFromAnswer();
                sendMessage(currentMessage);
            }
            // Example: on page 0 the index becomes -1, is clamped back to 0, and the same page is
            // reloaded and its revision requested again.
            pageIndex -= 1;
            clampPageIndex();
            // loadCurrentPage must run before updateHeaderInfo, which reads currentPraxes for the
            // newly shown page.
            loadCurrentPage();
            resetLimitAndLoad();
            updatePageTitle();
            updateHeaderInfo();
            updateNavButtons();
        }
    }

    protected boolean isEditable() {
        return this.editable;
    }

    /**
     * 下一页题目
     */
    protected void nextPage() {
        // Same throttling as prevPage, posting MSG_NEXT instead.
        nextButton.setClickable(false);
        this.uiHandler.sendMessageDelayed(
                this.uiHandler.obtainMessage(MSG_NEXT), 1000L);

        if (praxesList.size() != 0) {
            lastIndex = pageIndex;
            if (this.isEditable()) {
                newMessage();
                prepareMessageFromAnswer();
                sendMessage(currentMessage);
            }

            // Example: with 5 questions on the last page (index 4), 5 is clamped back to 4.
            pageIndex += 1;
            clampPageIndex();
            loadCurrentPage();
            resetLimitAndLoad();
            updatePageTitle();
            updateHeaderInfo();
            updateNavButtons();
        }
    }

    protected void onStartHook() {

    }

    protected void onStopHook() {

    }


    /**
     * Keeps pageIndex inside 0 to size-1. With an empty list the upper bound is -1, so callers
     * check the size first.
     */
    private void clampPageIndex() {
        if (this.pageIndex < 0) {
            this.pageIndex = 0;
        } else if (this.pageIndex > this.praxesList.size() - 1) {
            this.pageIndex = this.praxesList.size() - 1;
        }
    }

    /**
     * Every button routes to onClick. The voice button also gets onTouch for release handling and
     * a separate long-click listener.
     */
    protected void bindListeners() {
        this.problemListButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
        this.imageButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.voiceToggleButton.setOnClickListener(this);
        this.voiceSendButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.penButton.setOnClickListener(this);
        this.eraserButton.setOnClickListener(this);
        this.scrollView.setScrollViewListener(this);

        this.voiceSendButton.setOnTouchListener(this);
        this.voiceSendButton.setOnLongClickListener(new VoiceLongClickListener(this));

        // Stops any voice clip still playing when the listeners are bound again on reload.
        this.adapterCallback.stopPlaying();

        if (this.taskListener == null) {
            this.taskListener = new FileDownloadListener(this);
            this.activity.addListener(this.taskListener);
        }

        if (this.dataListener == null) {
            this.dataListener = new StartExamCallback(this);
            this.activity.addListener(this.dataListener);
        }

        if (this.eventListener == null) {
            this.eventListener = new SendWorkOrderCallback(this);
            this.activity.addListener(this.eventListener);
        }

        // Kept separate so subclasses can override how the revision callback is registered.
        initSendListener();
    }

    protected void initSendListener() {
        if (this.revisionCallback == null) {
            this.revisionCallback = new LoadRevisionCallback(this);
            this.activity.addListener(this.revisionCallback);
        }
    }

    /**
     * The adapter takes the whole message list, then redraws.
     */
    protected void refreshMessages() {
        this.listAdapter.replaceItems(this.messages);
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * JavaScript is enabled so the template's scripts can reach the bridge registered under the
     * name "android". Cache is disabled, so every load fetches fresh content.
     */
    protected void initWebView() {
        this.webView.setWebChromeClient(new VideoChromeClient(this.webView, null));
        this.webView.setFocusable(true);
        this.webView.setFocusableInTouchMode(true);
        this.webView.setWebViewClient(new PageFinishedClient());
        // 2 is View.FOCUS_FORWARD, which lets the page take keyboard input for answer fields.
        this.webView.requestFocus(2);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.setBackgroundColor(Color.TRANSPARENT);


        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(2/* webSettings.LOAD_NO_CACHE */);

        // The page calls JsBridge through JSInterface for question HTML and answer changes.
        AbsctracJSObject str = new JsBridge();
        this.webView.addJavascriptInterface(
                new JSInterface(str), "android");
    }

    /**
     * The title is 1-based: pageIndex 0 shows "第1题".
     */
    protected void updatePageTitle() {
        titleText.setText("第" + (pageIndex + 1) + "题");
        updateHeaderInfo();
    }

    /**
     * Only in read-only mode does this show the portrait, the student's name and class, and the
     * timing figures taken from currentPraxes. That field must already be set by loadCurrentPage.
     */
    protected void updateHeaderInfo() {
        if (!this.editable) {
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtils.toRemoteUrl(currentPraxes.getPortrait()), myHeadImage, ImageUtils.getPortraitCircleOptions());

            this.nameAndClassText.setText(new StringBuilder().append(UserSession.getUserName()).append(" ").append(UserSession.getCurrentGradeClassName()).toString());

            userTimeText.setText(new StringBuilder().append(currentPraxes.getConsuming_time()).toString());

            ImageLoader.getInstance().displayImage("", classHeadImage, ImageUtils.getPortraitCircleOptions());
            classTimeText.setText(new StringBuilder().append(currentPraxes.getAvg_consuming()).toString());
        }
    }

    /**
     * Example with 3 questions on index 2: prev is visible, submit is visible and next is gone.
     * The later checks can still override this.
     */
    protected void updateNavButtons() {
        if (this.pageIndex == 0) {
            this.prevButton.setVisibility(View.INVISIBLE);
        } else {
            this.prevButton.setVisibility(View.VISIBLE);
        }

        if (this.pageIndex == this.praxesList.size() - 1) {
            this.submitButton.setVisibility(View.VISIBLE);
            this.nextButton.setVisibility(View.GONE);
        } else {
            this.nextButton.setVisibility(View.VISIBLE);
            this.submitButton.setVisibility(View.GONE);
        }

        // When status parses above 40, submit stays hidden even on the last page.
        if ((this.status != null)
                && (Integer.parseInt(this.status) > 40)) {
            this.submitButton.setVisibility(View.GONE);
        }

        if (!this.editable) {
            this.submitButton.setVisibility(View.GONE);
        }

        // An empty list skips the last-page branch, because 0 never equals -1, and ends with both
        // arrows invisible.
        if (this.praxesList.size() == 0) {
            this.prevButton.setVisibility(View.INVISIBLE);
            this.nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both lists are cleared together so they stay parallel. Revisions are requested for the
     * current index using the new list before the fresh answers are built.
     */
    protected void setPraxesList(List<PaperPraxes> praxesList) {
        this.pageAnswers.clear();
        this.praxesList.clear();
        if (praxesList != null) {
            this.praxesList.addAll(praxesList);
            loadRevision(buildSubmitRequest());
        }

        buildPageAnswers();
    }

    /**
     * Appends without clearing, so it relies on setPraxesList having emptied pageAnswers first. It
     * then shows the page at pageIndex.
     */
    protected void buildPageAnswers() {
        for (int i = 0; i < this.praxesList.size(); i += 1) {
            PaperPraxes praxes = this.praxesList.get(i);
            this.pageAnswers.add(new PraxesAnswer(praxes));
        }
        loadCurrentPage();
    }

    /**
     * The WebView always loads the same template. The question's own HTML is served separately
     * through JsBridge.getContent from these two fields, so they are assigned before the load. The
     * base URL is Config.getIp, so relative resources resolve against that host.
     */
    protected void loadCurrentPage() {
        this.currentPraxes = this.praxesList.get(this.pageIndex);
        this.currentAnswer = this.pageAnswers.get(this.pageIndex);
        this.webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl, "text/html", "UTF-8", null);
    }

    /**
     * Renders the current question with the current answer filled in. The fixed true flag and
     * pageIndex are passed straight to the renderer.
     */
    protected String buildPageHtml() {
        return PraxesRenderer.renderPraxesText(this.currentPraxes, this.currentAnswer, this.status, this.mode, true, this.pageIndex);
    }

    /**
     * 做作业时：学生加载试卷信息
     */
    @Override
    public void init() {
        // Reads the ids that every message and request built later depends on.
        this.paperId = this.taskModel.getPaper_id();
        this.examId = this.taskModel.getMy_examination_id();
        this.sendId = this.taskModel.getSend_id();

        this.classId = UserSession.getCurrentGradeClass();
        this.paperNameText.setText(this.taskModel.getPaper_name());

        this.status = this.taskModel.getStatus();

        // A null status counts as editable, as does any status at or below the WORKING value.
        // Anything higher makes the paper read-only.
        if ((this.status == null)
                || (Integer.parseInt(this.status) <= Integer
                .parseInt(PaperStatus.WORKING.value))) {
            this.editable = true;
        } else {
            this.editable = false;
        }

        // Read-only mode hides the input bar and both analysis areas. Students also lose pen and
        // eraser, while other roles keep them.
        if (!this.editable) {
            this.editArea.setVisibility(View.GONE);
            this.myAnalysisArea.setVisibility(View.INVISIBLE);
            this.classAnalysisArea.setVisibility(View.INVISIBLE);

            if (UserRole.STUDENT.value.equals(this.userRole)) {
                this.penButton.setVisibility(View.INVISIBLE);
                this.eraserButton.setVisibility(View.INVISIBLE);
            }
        }

        requestPaper();
    }

    /**
     * 学生做作业，向服务器请求数据
     */
    protected void requestPaper() {
        // Skipped silently if a StartExamTask is already running under its class name. The
        // argument tells the task "1" for editable and "0" for read-only.
        if (isNetworkAvailable()) {
            if (!delegate
                    .isTaskRunning(StartExamTask.class.getName())) {
                this.loadingDialog = DialogUtils.createLoadingDialog(this.context, this.context.getString(R.string.Loading));

                this.paperTask = new StartExamTask(this.paperId, this.examId, null);

                this.paperTask.setDialog(this.loadingDialog);
                delegate.addTask(this.paperTask);
                this.paperTask.start(new String[]{this.editable ? "1" : "0"});
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // 加载之前作答的数据
    // //////////////////////////////////////////////////////////////////////////

    /**
     * 做作业时：获取答案，更新UI
     */
    protected void loadRevision(MessageListQuery query) {
        // Same single-task guard as requestPaper, keyed on LoadRevisionTask's class name, and it
        // replaces loadingDialog.
        if (isNetworkAvailable()) {
            if (!delegate
                    .isTaskRunning(LoadRevisionTask.class.getName())) {
                this.loadingDialog = DialogUtils.createLoadingDialog(this.context, this.context.getString(R.string.Loading));
                this.submitTask = new LoadRevisionTask(query);
                this.submitTask.setDialog(this.loadingDialog);
                delegate.addTask(this.submitTask);
                this.submitTask.executeDefault();
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * 构建请求题目答案数据
     */
    protected MessageListQuery buildSubmitRequest() {
        // Built for the question at pageIndex, so pageIndex must be a valid index into a non-empty
        // praxesList.
        MessageListQuery rd = new MessageListQuery();
        rd.setClassId(UserSession.getCurrentGradeClass());
        rd.setPaperId(praxesList.get(pageIndex).getPaper_id());
        rd.setUserId(UserSession.getUserId());
        rd.setSendId(sendId);
        rd.setPraxesId(praxesList.get(pageIndex).getPaper_praxes_id());
        return rd;
    }

    /**
     * The list object and its view are created once and reused. The view is detached from its
     * previous dialog first, because Android throws IllegalStateException when a view that already
     * has a parent is added elsewhere.
     */
    protected void showProblemList() {
        if (this.problemList == null) {
            this.problemList = new LimitTrainProblemList();
            this.problemList.attachContext(this.context, this.activity);
            this.problemList
                    .setStartListener(new WorkPaperProblemSelectListener(this));
        }

        View problemsView = this.problemList.createView(false);
        ViewGroup parent = (ViewGroup) problemsView.getParent();
        if (parent != null) {
            parent.removeView(problemsView);
        }

        // Entries already marked "true" are left alone. The others become "true" or "false" from
        // isComplete, so a question once marked written never goes back to unwritten.
        for (int i = 0; i < this.pageAnswers.size(); i += 1) {
            if (!"true".equals(this.writeStates.get(i).getIswrite())) {
                if (!this.pageAnswers.get(i).isComplete()) {
                    this.writeStates.get(i).setIswrite("false");
                } else {
                    this.writeStates.get(i).setIswrite("true");
                }
            }
        }

        this.problemList.setProblems(this.writeStates);
        this.problemList.init();

        // A new dialog is created on each call around the reused view.
        this.problemDialog = new Dialog(this.context, R.style.BaseDialog);
        this.problemDialog.setContentView(problemsView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.problemDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.problemDialog.setOnDismissListener(new WorkPaperDismissListener(this));

        this.problemDialog.show();
    }

    /**
     * 录音
     */
    public void startRecording() {
        // A new recorder is created for each press. onTouch stops it and clears the reference when
        // the finger lifts.
        this.voiceRecorder = new VoiceRecorder(this.recorderCallback);
        this.voiceRecorder.startRecording();
    }

    /**
     * The recording is renamed inside its own directory to a generated name. The new path becomes
     * the attachment's local path and is sent as an mp3 message carrying the duration.
     */
    protected void saveVoiceRecord(File recordFile, int duration) {
        String parentPath = recordFile.getParent();
        String filePath = FileNames.generateFileName();
        filePath = new StringBuilder().append(parentPath).append("/").append(filePath).toString();

        recordFile.renameTo(new File(filePath));

        Log.d(TAG, "filePath = " + recordFile.getPath());

        this.attachments = new ArrayList<>();
        this.currentAttachment = new FileInfo();
        this.currentAttachment.setFile_type("mp3");
        this.currentAttachment.setDuration(duration);
        this.currentAttachment.setLocal_path(filePath);
        this.attachments.add(this.currentAttachment);

        newMessage();
        this.currentMessage.setAttachments(this.attachments);
        // Prepended so the newest message shows at the top before the send starts.
        this.messages.add(0, this.currentMessage);

        sendMessage(this.currentMessage);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id, compared against each injected button's id.
        if (v.getId() == problemListButton.getId()) {
            showProblemList();
        } else if (v.getId() == nextButton.getId()) {
            nextPage();
        } else if (v.getId() == prevButton.getId()) {
            prevPage();
        } else if (v.getId() == imageButton.getId()) {
            // Opening the photo menu is refused once four picture messages exist.
            checkImageLimit();

            if (this.pictureLimitReached) {
                Toast.makeText(this.context, this.context.getString(R.string.limit_pic), Toast.LENGTH_SHORT).show();
            } else {
                showToolPopup();
            }

        } else if (v.getId() == sendButton.getId()) {
            // Blank or whitespace-only text sends nothing. fillCommentFromInput returns
            // currentMessage itself, so the inserted comment and the sent message are the same
            // object.
            if ((messageInput.getText() != null)
                    && (messageInput.getText().toString().trim().length() > 0)) {
                Message comment = fillCommentFromInput();

                messageInput.setText("");

                this.messages.add(0, comment);
                sendMessage(this.currentMessage);
            }
        } else if (v.getId() == voiceToggleButton.getId()) {
            // Switches between the voice button and the text field. Moving to voice clears any
            // typed text.
            if (this.voiceSendButton.isShown()) {
                this.voiceSendButton.setVisibility(View.GONE);
                this.messageInput.setVisibility(View.VISIBLE);
            } else {
                this.voiceSendButton.setVisibility(View.VISIBLE);
                this.messageInput.setVisibility(View.GONE);
                this.messageInput.setText("");
            }
        } else if (v.getId() == submitButton.getId()) {
            // Marks this and every later message as submitted, then sends the current page's
            // answer.
            this.submitFlag = "Y";
            newMessage();
            prepareMessageFromAnswer();
            sendMessage(this.currentMessage);
        } else if (v.getId() == backButton.getId()) {
            // With no questions it finishes immediately, because building a message would index
            // into the empty praxesList.
            if (praxesList.size() == 0) {
                this.activity.finish();
                return;
            }
            // The current page is saved before leaving, but the activity finishes at once without
            // waiting for the send to complete.
            newMessage();
            prepareMessageFromAnswer();
            sendMessage(this.currentMessage);
            this.activity.finish();
        } else if (v.getId() == penButton.getId()) {
            // The pen uses penColor, which defaults to BLACK.
            checkImageLimit();
            if (this.pictureLimitReached) {
                showToast(R.string.limit_pic);
            } else {
                selectTool(this.penColor);
            }
        } else if (v.getId() == eraserButton.getId()) {
            checkImageLimit();

            if (this.pictureLimitReached) {
                Toast.makeText(this.context, this.context.getString(R.string.limit_pic), Toast.LENGTH_SHORT).show();
            } else {
                selectTool(DrawTool.ERASER);
            }
        }
    }

    /**
     * Counts messages whose first attachment is typed "jpg"; four or more sets the limit. Example:
     * three photo messages give false, and a fourth gives true. Once true, the count is skipped
     * until resetLimitAndLoad clears it.
     */
    protected void checkImageLimit() {
        if (!this.pictureLimitReached) {
            int imageCount = 0;
            for (Message msg : this.messages) {

                if ((msg.getAttachments() != null)
                        && (msg.getAttachments().size() > 0)
                        && "jpg".equals(msg.getAttachments().get(0).getFile_type())) {
                    imageCount += 1;
                }
            }

            if (imageCount >= 4) {
                this.pictureLimitReached = true;
            } else {
                this.pictureLimitReached = false;
            }
        }
    }

    /**
     * Updates the adapter only when the row at index is currently visible in the list.
     */
    protected void refreshAttachmentItem(int index, FileInfo info) {
        int startPos = this.contentList.getFirstVisiblePosition();
        int endPos = this.contentList.getLastVisiblePosition();
        if ((index >= startPos) && (index <= endPos)) {
            this.adapterCallback.onVoiceClick(index, info);
        }
    }

    /**
     * Each row has its own task name, made from the class name plus the index. A previous voice
     * download is cancelled and the task under this index's name is removed before a new download
     * starts. The FileInfo rides along as the task's extra so the download callback can find it.
     */
    protected void playVoiceAttachment(int index, FileInfo info, String localFilePath) {
        if (isNetworkAvailable()) {
            String taskName = DownloadFileTask.class.getName() + "."
                    + index;
            if (this.voiceTask != null) {
                this.voiceTask.cancel(true);
                delegate.removeTask(taskName);
            }

            if (!delegate.isTaskRunning(
                    taskName)) {
                info.setDownState(1);
                this.adapterCallback.seekVoice(index, 2);
                refreshMessages();

                this.voiceTask = new DownloadFileTask(
                        "voice" + index, localFilePath, ImageUrlUtils.toRemoteUrl(info.getFile_path()));

                this.voiceTask.setExtra(info);
                delegate.addTask(this.voiceTask);
                this.voiceTask.executeDefault();
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * A new popup is built on every call. It does not take focus but accepts outside touches, and
     * the background drawable is what PopupWindow needs for outside touches to dismiss it on older
     * Android versions.
     */
    protected void showToolPopup() {
        View popupContent = LayoutInflater.from(this.context).inflate(
                R.layout.workorder_more_tool, null);

        PopupWindow toolPopup = new PopupWindow(popupContent, -2, -2, false);
        toolPopup.setOutsideTouchable(true);
        toolPopup.setFocusable(false);
        toolPopup.setBackgroundDrawable(new BitmapDrawable());

        ImageView takePhotoButton = (ImageView) popupContent
                .findViewById(R.id.photographbutt);

        ImageView pickPhotoButton = (ImageView) popupContent
                .findViewById(R.id.picturebutt);

        pickPhotoButton.setOnClickListener(
                new TakePhotoClickListener(this, toolPopup));

        takePhotoButton.setOnClickListener(
                new CapturePhotoClickListener(this, toolPopup));

        int[] location = new int[2];
        this.imageButton.getLocationOnScreen(location);

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        // The popup is shifted upward by twice the distance from the button to the bottom of the
        // screen. Example: screen height 1920 and button top 1700 give an offset of -440.
        toolPopup.showAsDropDown(this.imageButton, 0, -(screenHeight - location[1]) * 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // Results other than RESULT_OK are ignored. Both camera and gallery results are forwarded
        // to a crop with a 4:3 aspect and 800x600 output, returning with request code 102.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 121:
                    this.cameraFile = new File(
                            new StringBuilder().append(this.dcimPath).append(this.photoName).toString());
                    Log.d(TAG, "faceFile = " + this.cameraFile);

                    Intent cropIntent = ImageUtils.createCropIntent(this.cameraFile, null, 1);

                    cropIntent.putExtra("aspectX", 4);
                    cropIntent.putExtra("aspectY", 3);
                    cropIntent.putExtra("outputX", 800);
                    cropIntent.putExtra("outputY", 600);

                    this.activity.startActivityForResult(cropIntent, 102);
                    break;

                // 相册
                case 122:
                    this.cameraFile = new File(
                            new StringBuilder().append(this.dcimPath).append(this.photoName).toString());

                    Log.d(TAG, "faceFile = " + this.cameraFile);

                    // The gallery case crops the picked image's URI taken from the result intent,
                    // so data must not be null here.
                    Intent cropIntent2 = ImageUtils.createCropIntent(this.cameraFile, data.getData(), 0);
                    cropIntent2.putExtra("aspectX", 4);
                    cropIntent2.putExtra("aspectY", 3);
                    cropIntent2.putExtra("outputX", 800);
                    cropIntent2.putExtra("outputY", 600);

                    this.activity.startActivityForResult(cropIntent2, 102);
                    break;

                // 裁剪完成
                case 102:
                    if (this.photoName == null) {
                        showLongToast(R.string.send_error);
                    }

                    // The cropped file is sent as a single local jpg attachment and then shown at
                    // the top of messages. It counts toward the four-picture limit.
                    if (this.cameraFile != null) {
                        this.attachments = new ArrayList<>();
                        this.currentAttachment = new FileInfo();
                        this.currentAttachment
                                .setLocal_path(this.cameraFile.getPath());
                        this.currentAttachment.setFile_type("jpg");
                        this.currentAttachment.setIslocal(true);
                        this.attachments.add(this.currentAttachment);

                        newMessage();
                        this.currentMessage.setAttachments(this.attachments);

                        sendMessage(this.currentMessage);

                        this.messages.add(0, this.currentMessage);
                    }
            }
        }
    }

    /**
     * Only one SendWorkOrderTask runs at a time. A call made while one is running starts no new
     * task for msg.
     */
    protected void sendMessage(Message msg) {
        if (isNetworkAvailable()) {
            if (!delegate
                    .isTaskRunning(SendWorkOrderTask.class.getName())) {
                this.commentTask = new SendWorkOrderTask(msg);
                delegate.addTask(this.commentTask);
                this.commentTask.executeDefault();
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    protected Message fillCommentFromInput() {
        newMessage();
        this.currentMessage.setComment(this.messageInput.getText()
                .toString());
        return this.currentMessage;
    }


    /**
     * Stamps the message with the class, paper, current question, exam, send id and submitFlag.
     * praxesList must be non-empty and pageIndex valid.
     */
    protected void fillMessageFields() {
        this.currentMessage.setClassid(UserSession.getCurrentGradeClass());
        this.currentMessage.setPaper_id(this.paperId);
        this.currentMessage.setPaper_praxes_id(this.praxesList.get(this.pageIndex)
                .getPaper_praxes_id());
        this.currentMessage.setMy_examination_id(this.examId);
        this.currentMessage.setSend_id(this.sendId);
        this.currentMessage.setSubmit_flag(this.submitFlag);
    }

    /**
     * Replaces currentMessage. An earlier message stays reachable only through messages or the
     * task it was handed to.
     */
    protected void newMessage() {
        this.currentMessage = new Message();
        fillMessageFields();
    }

    /**
     * Returning false leaves the event to the button, so its long-click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                UiHelper.dismissPopup(this.voicePopup);

                // A release with pressCount below 1 cancels the recorder's timer. The recorder is
                // then stopped and cleared in every case.
                if (this.pressCount < 1) {
                    cancelRecording();
                    this.pressCount = 0;
                }

                if (this.voiceRecorder != null) {
                    this.voiceRecorder.stop();
                    this.voiceRecorder = null;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only hides the cancel hint. The recorder keeps its state
                // until the next release.
                this.cancelLayout.setVisibility(View.GONE);
                break;
        }

        return false;
    }

    protected void cancelRecording() {
        if (this.voiceRecorder != null) {
            this.voiceRecorder.cancelTimer();
        }
    }

    /**
     * Typed or selected text is copied only while editable. The drawing is then saved and attached
     * by attachMarkImage.
     */
    protected void prepareMessageFromAnswer() {
        if ((this.currentAnswer.getTextAnswer() != null) && this.editable) {
            this.currentMessage.setComment(this.currentAnswer.getTextAnswer());
        }

        attachMarkImage();
    }

    /**
     * The canvas is saved to the answer's file first. When the answer has file answers, the first
     * one becomes a single local attachment labelled "jpg", the message is prepended to messages
     * and counts toward checkImageLimit.
     */
    protected void attachMarkImage() {
        saveMarkForAnswer(this.currentAnswer);
        if (this.currentAnswer.getFileAnswers() != null) {
            this.attachments = new ArrayList<>();
            this.currentAttachment = new FileInfo();
            this.currentAttachment.setLocal_path(this.currentAnswer.getFileAnswers().get(0));
            this.currentAttachment.setFile_type("jpg");
            this.currentAttachment.setIslocal(true);
            this.attachments.add(this.currentAttachment);

            this.currentMessage.setAttachments(this.attachments);
            this.messages.add(0, this.currentMessage);
        }
    }

    /**
     * Called on every page change, so each question starts with a fresh picture count and its own
     * revision request.
     */
    protected void resetLimitAndLoad() {
        this.pictureLimitReached = false;
        loadRevision(buildSubmitRequest());
    }

    public void setTaskModel(TaskListModel taskListModel) {
        this.taskModel = taskListModel;
    }

    // //////////////////////////////////////////////////////////////////////////
    // 画图部分
    // //////////////////////////////////////////////////////////////////////////

    protected void applyTool() {
        // The eraser uses its own cached bitmap. CURSOR removes any shape. Every other tool uses
        // toolBitmap with the current line size and the tool's colour.
        if (this.currentTool == DrawTool.ERASER) {
            if (this.eraserBitmap == null) {
                this.eraserBitmap = BitmapFactory.decodeResource(
                        this.context.getResources(), this.currentTool.shapeResId);
            }

            this.drawController.setBitmap(this.eraserBitmap);
            this.drawController.useEraser();
        } else if (this.currentTool == DrawTool.CURSOR) {
            this.drawController.setBitmap(null);
            this.drawController.clearShape();
        } else {
            if (this.toolBitmap == null) {
                this.toolBitmap = BitmapFactory.decodeResource(
                        this.context.getResources(), this.currentTool.shapeResId);
            }
            this.drawController.setBitmap(this.toolBitmap);
            this.drawController.setSize(this.lineStyle.size);
            this.drawController.setColor(this.currentTool.color);
            this.drawController.selectShape();
        }
    }

    /**
     * Example: tapping the pen once makes it active. Tapping it again returns to CURSOR and saves
     * and sends the drawing. Calling this with CURSOR while a pen is active takes the else branch:
     * the answer is marked as having a file and the tool becomes CURSOR without saving.
     */
    protected void selectTool(DrawTool tool) {
        if (this.currentTool == tool) {
            this.currentTool = DrawTool.CURSOR;
            if (tool != DrawTool.CURSOR) {
                saveDraftAndRefresh();
            }
        } else {
            this.currentAnswer.setHasFile(true);
            this.currentTool = tool;
        }

        applyTool();
    }

    /**
     * The canvas is cleared only after the message carrying its saved file has been handed to
     * sendMessage, so the next drawing starts blank.
     */
    protected void saveDraftAndRefresh() {
        newMessage();
        attachMarkImage();
        sendMessage(this.currentMessage);

        this.markCanvas.clearMark();
        this.markCanvas.invalidateMark();
        this.currentAnswer.setHasFile(false);
    }

    /**
     * Hides both mark layers and drops back to CURSOR. The "None" tag stops onScrollChanged from
     * moving the teacher image.
     */
    protected void resetMarkView() {
        this.teaMarkImage.setVisibility(View.GONE);
        this.markCanvas.setVisibility(View.INVISIBLE);
        selectTool(DrawTool.CURSOR);
        this.teaMarkImage.setImageDrawable(null);
        this.teaMarkImage.setTag("None");
    }

    /**
     * Mark editing follows the same editable flag decided in init; subclasses may override this.
     */
    protected boolean canEditMark() {
        return this.editable;
    }

    /**
     * No local path is given, so only the teacher's remote draft path is used. A blank path leaves
     * the URL null.
     */
    protected void showTeacherDraft() {
        this.teaMarkImage.setVisibility(View.VISIBLE);

        String oldTeacherDraw = currentAnswer.getPraxes()
                .getTeacher_draf_path();
        String imageUrl = pickDraftPath((String) null, oldTeacherDraw);
        loadDraftImage(this.currentAnswer, imageUrl, this.teaMarkImage);
    }

    /**
     * Called both when a page finishes loading and, presumably, when data arrives. The work is
     * done only once both flags are true, so the canvas size and the answer are ready.
     */
    protected void loadDraftIfReady() {
        if (!(this.pageLoaded && this.dataReady)) {
            return;
        }

        resetMarkView();
        if (this.currentAnswer != null) {
            if (canEditMark()) {
                this.markCanvas.setVisibility(View.VISIBLE);
                this.markCanvas.clearMark();
                this.drawController.clearShape();
                // applyDraft ignores both paths and starts the student with a blank canvas.
                applyDraft(this.currentAnswer,
                        currentAnswer.getFileAnswer(),
                        currentAnswer.getPraxes()
                                .getStudent_draf_path());
            } else {
                showTeacherDraft();
            }
        }
    }

    /**
     * With no target, the bitmap becomes the canvas content: a mutable ARGB_8888 copy of the given
     * bitmap, whose original is recycled, or a blank one. With a target, the image is scaled to
     * the layout width. Example: width 1080 and a bitmap 540 wide give a scale of 2.0. It is then
     * shifted by the current scroll.
     */
    protected void renderMarkLayer(PraxesAnswer answer, ImageView target, Bitmap bitmap) {
        int width = this.innerLayout.getWidth() > this.outerLayout
                .getWidth() ? this.innerLayout.getWidth()
                : this.outerLayout.getWidth();

        if (target == null) {
            Bitmap b;
            if (bitmap == null) {
                b = createBlankBitmap(answer);
            } else {
                b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
            }

            this.markCanvas.setBitmap(b);
        } else {
            // The tag tells onScrollChanged whether there is an image to keep aligned.
            target.setTag(bitmap == null ? "None" : "Load");
            if (bitmap != null) {
                float Scale = width * 1.0F / bitmap.getWidth();// 计算缩放比例
                Matrix matrix = target.getImageMatrix();// 获取矩阵
                matrix.setScale(Scale, Scale);// 设置缩放比例
                target.setImageMatrix(matrix);
                setImageOffset(target, this.scrollView.getScrollY());
            }
        }
    }

    /**
     * A local path wins over a remote one. When both are blank the result is null.
     */
    protected String pickDraftPath(String localPath, String remotePath) {
        String result = null;

        if (StringUtils.isNotBlank(localPath)) {
            result = ImageUrlUtils.toLocalUrl(localPath);
        } else if (StringUtils.isNotBlank(remotePath)) {
            result = ImageUrlUtils.toRemoteUrl(remotePath);
        }

        return result;
    }

    /**
     * Keeps the matrix's scale and replaces only the vertical translation, so the image moves
     * opposite to the scroll. Example: scrollY 300 gives a translation of -300.
     */
    protected void setImageOffset(ImageView imageView, int scrollY) {
        float[] values = new float[9];
        Matrix matrix = new Matrix();
        imageView.getImageMatrix().getValues(values);
        values[Matrix.MTRANS_Y] = -scrollY;
        matrix.setValues(values);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Both paths are ignored; the answer is marked as having no file and the canvas gets a blank
     * bitmap.
     */
    protected void applyDraft(PraxesAnswer answer, String localPath, String remotePath) {
        answer.setHasFile(false);
        this.renderMarkLayer(answer, null, null);
    }

    /**
     * PaperImageLoadListener receives the answer and target along with the loaded image.
     * imageOptions from initDrawer cache on disk.
     */
    protected void loadDraftImage(PraxesAnswer input, String imageUrl,
                                  ImageView target) {
        ImageLoader.getInstance().displayImage(imageUrl, target, this.imageOptions,
                new PaperImageLoadListener(this, input, target));
    }

    /**
     * Half the canvas size in each dimension. Example: 1000x800 gives 500x400. The canvas must
     * already be laid out, because a zero dimension makes createBitmap throw.
     */
    protected Bitmap createBlankBitmap(PraxesAnswer input) {
        return Bitmap.createBitmap(
                (int) (this.markCanvas.getWidth() * 0.5),
                (int) (this.markCanvas.getHeight() * 0.5),
                Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns null in read-only mode. Otherwise the existing file path is reused, so repeated
     * saves for one answer overwrite the same file, and the path is recorded only when saving
     * succeeds.
     */
    protected String saveMarkForAnswer(PraxesAnswer answer) {
        String result;

        if (!canEditMark()) {
            result = null;
        } else {
            Bitmap bitmap = this.markCanvas.getMarkBitmap();
            String filePath = answer.getFileAnswer();

            result = saveMarkBitmap(bitmap, filePath);

            if (StringUtils.isNotBlank(result)) {
                answer.setFileAnswer(result);
                answer.setHasFile(true);
            }
        }

        return result;
    }

    /**
     * With no path given, a name following the pattern MARK_yyyyMMdd_HHmmss.png is built in the
     * Pictures directory. PNG ignores the quality value of 100. Any failure is logged and toasted,
     * and null is returned; the stream is closed in every case.
     */
    protected String saveMarkBitmap(Bitmap bitmap, String filePath) {
        String resultPath = null;
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                if (StringUtils.isBlank(filePath)) {
                    filePath = new StringBuilder().append(
                            AppUtils.getStoragePath(StorageDir.Pictures, true))
                            .append(
                                    DateUtils.formatNow(
                                            "'MARK'_yyyyMMdd_HHmmss"))
                            .append(".png")
                            .toString();
                }

                out = new FileOutputStream(filePath);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();

                resultPath = filePath;
            } catch (Exception e) {
                Log.d(TAG, "saveMark Error", e);

                showLongToast("保存草稿错误:" + e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignore) {
                    }
                }
            }
        }

        return resultPath;
    }

    /**
     * Disk caching is turned on for draft images. The paint menu drives markCanvas and starts with
     * no shape selected, matching the CURSOR default.
     */
    protected void initDrawer() {
        this.imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .build();

        this.drawController = new PaintMenu(this.context, this.markCanvas);
        this.drawController.setViewEnabled(true);
        this.drawController.clearShape();
    }


    // 供页面脚本回调
    class JsBridge extends AbsctracJSObject {
        /**
         * Any rendering exception gives the page an empty string, so the error does not propagate
         * into the script call.
         */
        @Override
        public String getContent() {
            String result;
            try {
                result = buildPageHtml();
            } catch (Exception e) {
                result = "";
                Log.d(TAG, "getContent", e);
            }
            return result;
        }

        /**
         * Ignored when read-only. The raw input is stored at its box index, but textAnswer is
         * updated only for non-blank input, so clearing a box leaves the previous textAnswer in
         * place.
         */
        @Override
        public void textChange(String page, String index, String input) {
            if (editable) {
                int pageIndex = new Integer(page);
                int inputIndex = new Integer(index);
                currentAnswer.setAnswer(inputIndex, input);

                if (input.trim().length() > 0) {
                    currentAnswer.setTextAnswer(input.trim());
                }
                Log.d(TAG, "textChange." + page + "," + index + "," + input);
            }
        }

        /**
         * checked is parsed with Boolean, so any value other than "true" counts as unchecked.
         * Checking an option makes its letters the textAnswer. Unchecking clears textAnswer only
         * if it still holds that option's letters, so unchecking an earlier choice leaves a later
         * choice intact.
         */
        @Override
        public void optSelect(String page, String index, String checked) {
            if (editable) {
                int pageIndex = new Integer(page);
                int inputIndex = new Integer(index);
                boolean isChecked = new Boolean(checked);

                currentAnswer.selectOption(inputIndex, isChecked);
                String letters = PraxesTextUtils.toLetters(inputIndex);
                if (isChecked) {
                    currentAnswer.setTextAnswer(letters);
                } else if (letters.equals(currentAnswer.getTextAnswer())) {
                    currentAnswer.setTextAnswer(null);
                }
                Log.d(TAG, "optSelect." + page + "," + index + "," + checked);
            }
        }
    }


    /**
     * Each finished page load sets pageLoaded and retries the draft load, which also needs
     * dataReady.
     */
    protected class PageFinishedClient extends UrlWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            loadDraftIfReady();
        }
    }

    /**
     * The teacher image follows the scroll only after it has loaded. It reads scrollView's own
     * scrollY rather than the callback arguments.
     */
    @Override
    public void onScrollChanged(View scrollView, int scaleX, int scaleY, int oldx, int oldy) {
        if ("Load".equals(this.teaMarkImage.getTag())) {
            setImageOffset(this.teaMarkImage, this.scrollView.getScrollY());
        }
    }

}
