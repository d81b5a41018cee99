/*
 * Shows the analysis of one student's answer to a single timed-practice question. The question is
 * rendered as HTML in a WebView, the student's draft is loaded onto a drawable canvas over it, and
 * two LimitTrainUseTimeDgree fragments show the student's and the class's time use. createView
 * inflates and wires the layout. setPaperUser and setCurrentIndex must be called before init
 * starts a StartExamTask and before setPaper loads the list. The page is then loaded, getContent
 * is exposed to it through the "android" bridge, and the mark images are loaded once the page
 * finishes. currentIndex, currentPraxes and currentAnswerState are shared by the render, bridge
 * and mark code, and scrolling keeps the overlays aligned with the WebView.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.android.draw.menu.PaintMenu;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.extra.widget.scroll.ScrollListener;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.task.StartExamTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.ui.paper2.PraxesTextUtils;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.DrawTool;
import cn.com.renrera.yuexue.view.LineStyle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Injectable
public class LimitTrainAnalysisToSeeStuPaper extends BaseUi implements View.OnClickListener, ScrollListener {

    /**
     * Simple class name used as the tag for every Log.d call in this class.
     */
    final private static String LOG_TAG = LimitTrainAnalysisToSeeStuPaper.class.getSimpleName();

    /**
     * Created each time submitAnswers starts a task, and passed to that task with setDialog.
     */
    private Dialog loadingDialog;
    private StartExamTask paperSubmitTask;
    /**
     * Registered with the activity only once in bindListeners; the null check there keeps a reload
     * from adding a second callback.
     */
    private TaskCallback viewListener;
    ResultCallback listener;

    private PaperPraxes currentPraxes;
    /**
     * Questions of the paper; loadPraxes replaces its contents, and every display method reads the
     * entry at currentIndex.
     */
    private List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();

    /**
     * Cleared together with praxesList whenever a new list is loaded.
     */
    private List<PraxesAnswer> paperStateList = new ArrayList<PraxesAnswer>();

    /**
     * Reused across showCurrentProblem calls; the keys num, problemtype and score are overwritten
     * each time before the title template is filled.
     */
    private HashMap<String, String> templateParams = new HashMap<String, String>();
    // 画笔／橡皮／辅助线／图片

    /** 当前的画笔 */
    protected DrawTool drawTool = DrawTool.CURSOR;
    /** 当前使用画笔 */
    protected DrawTool penTool = DrawTool.YELLOW;
    /** 当前使用线型 */
    protected LineStyle lineStyle = LineStyle.LINE_02;
    /**
     * eraserBitmap and penBitmap are decoded lazily by applyDrawTool the first time their tool is
     * chosen, and are kept afterwards so later switches need no decoding.
     */
    protected Bitmap eraserBitmap;
    protected Bitmap penBitmap;
    /**
     * Created in initDrawHelper around markCanvas; applyDrawTool and showPageMarks call into it,
     * so it must exist before any tool is selected.
     */
    protected PaintMenu drawHelper;
    /**
     * Built in initDrawHelper and used for every ImageLoader call that loads a mark image.
     */
    protected DisplayImageOptions imageOptions;

    // 试题状态

    /** 当前试题索引 */
    private int currentIndex = 0;
    /** 当前试题的答题状态 */
    private PraxesAnswer currentAnswerState;

    /** 分数模式 */
    private int scoreMode = 4;
    /**
     * Title produced by filling problemtitle.html in showCurrentProblem.
     */
    private String renderedTitle;
    /**
     * Pass line handed to PraxesRenderer on every render.
     */
    private String passLine = "70";

    /**
     * Gates the bridge's textChange and optSelect, and chooses the "1" or "0" argument of the exam
     * task; it starts false.
     */
    private boolean editable = false;

    /**
     * Supplies the paper and exam ids to submitAnswers, and the avatar and name to the personal
     * time fragment; it must be set before init and before a question is shown.
     */
    private AnalysisPaperUser paperUser;
    /**
     * Filled from UserSession.getUserType() in initView.
     */
    private String dataKey;

    /**
     * Inflated root; it is kept across createView calls unless a reload is requested.
     */
    private ViewGroup rootView = null;
    /** 试题 */
    @InjectView(viewId = R.id.limitmainproblemview)
    private ViewGroup problemView = null;
    /** 右侧滑动条 */
    @InjectView(viewId = R.id.rightbutt)
    private ViewGroup rightPanel = null;
    /** webview */
    @InjectView(viewId = R.id.webview)
    private ProgressWebView webView = null;
    /** 页码 */
    @InjectView(viewId = R.id.pageview)
    private TextView pageText = null;
    /** 下一题按钮 */
    @InjectView(viewId = R.id.nextbutt)
    private ImageView nextButton = null;
    /** 上一题按钮 */
    @InjectView(viewId = R.id.lastbutt)
    private ImageView lastButton = null;
    /** 提交按钮 */
    @InjectView(viewId = R.id.submit)
    private ImageView submitButton = null;
    /** 无数据显示面板 */
    @InjectView(viewId = R.id.nodata)
    private View noDataView = null;
    /** 主面板 */
    @InjectView(viewId = R.id.mainview)
    private ViewGroup mainView = null;

    // webview
    /** 试题题目 */
    @InjectView(viewId = R.id.problemtitle)
    private TextView titleText = null;
    /** 试题分数 */
    @InjectView(viewId = R.id.textscored)
    private TextView scoreText = null;
    /** 答对题目上的分数 */
    @InjectView(viewId = R.id.choosescred)
    private TextView chooseScoreText = null;
    /** 答错题目的解释文字 */
    @InjectView(viewId = R.id.problemconclude)
    private TextView conclusionText = null;
    /** 判对判错面板 */
    @InjectView(viewId = R.id.radiogroupone)
    private ViewGroup radioGroupOne = null;
    /** 引导面板 */
    @InjectView(viewId = R.id.proguina)
    private ViewGroup guideView = null;
    /** 解析面板 */
    @InjectView(viewId = R.id.analysistile)
    private ViewGroup analysisTitleView = null;
    /** 问题列表 */
    @InjectView(viewId = R.id.problemlist)
    private ImageView problemListButton = null;
    /** 笔按钮 */
    @InjectView(viewId = R.id.writepan)
    private ImageView penButton = null;
    /** 橡皮按钮 */
    @InjectView(viewId = R.id.rubber)
    private ImageView eraserButton = null;
    /** 链接题目区域的指示箭头 */
    @InjectView(viewId = R.id.jiantoupopuwindow)
    private ImageView popupArrow = null;
    /** 加分文字 */
    @InjectView(viewId = R.id.scored)
    private TextView scoreLabel = null;
    /** 对错图片 */
    @InjectView(viewId = R.id.rightornoro)
    private ImageView rightWrongIcon = null;

    // 判对判错面板
    /** 答对的Radion */
    @InjectView(viewId = R.id.radioone)
    private RadioButton radioOne = null;
    /** 答对对号上方的文字 */
    @InjectView(viewId = R.id.onescore)
    private TextView oneScoreText = null;
    /** 半对的Radio */
    @InjectView(viewId = R.id.radiohalf)
    private RadioButton radioHalf = null;
    /** 半对对号上方的文字 */
    @InjectView(viewId = R.id.halfscore)
    private TextView halfScoreText = null;
    /**
     * 好答案的Radio
     */
    @InjectView(viewId = R.id.good)
    private RadioButton radioGood = null;

    /** 好答案Radio的文字 */
    @InjectView(viewId = R.id.goodtext)
    private TextView goodText = null;

    /**
     * 典型题的Radio
     */
    @InjectView(viewId = R.id.typical)
    private RadioButton radioTypical = null;

    /** 典型题Radio的文字 */
    @InjectView(viewId = R.id.typicaltext)
    private TextView typicalText = null;

    /**
     * 存在问题的Radio
     */
    @InjectView(viewId = R.id.problem)
    private RadioButton radioProblem = null;
    /** 存在问题Radio的文字 */
    @InjectView(viewId = R.id.problemtext)
    private TextView problemText = null;

    // markscored
    /** 评分面板 */
    @InjectView(viewId = R.id.markscored)
    private ViewGroup markScoredView = null;

    // studentmark
    /** 学生标记区域 */
    protected @InjectView(viewId = R.id.mark_main)
    SurfaceCanvasView markCanvas;
    /**
     * Shows the student's draft when drawing is off; its tag is "Load" or "None" and tells
     * onScrollChanged whether to move it.
     */
    protected @InjectView(viewId = R.id.stu_mark_iv)
    ImageView studentMarkView;

    // teachermark
    /** 老师判定标记区域,用户画板 */
    protected @InjectView(viewId = R.id.tea_mark_iv)
    ImageView teacherMarkView;
    /**
     * Injected container of the teacher mark area.
     */
    @InjectView(viewId = R.id.teachermark)
    private ViewGroup teacherMarkGroup = null;

    /** 上一道解析按钮 */
    @InjectView(viewId = R.id.gotoleftbutt)
    private ImageView gotoLeftButton = null;
    /** 下一道解析按钮 */
    @InjectView(viewId = R.id.gotorightbutt)
    private ImageView gotoRightButton = null;
    
    /**
     * Its clicks go to a LimitTrainAnalysisSeeStuPaperClickListener built with this screen.
     */
    @InjectView(viewId = R.id.close)
    private ImageView closeButton = null;

    /** 自己的用时领域 */
    private LimitTrainUseTimeDgree myUsedTimeFragment;
    /** 班级的用时领域 */
    private LimitTrainUseTimeDgree classUsedTimeFragment;

    /**
     * Callback type stored by setResultCallback.
     */
    public interface ResultCallback {
        void onResult();
    }

    /**
     * Returns the cached root, inflating only on the first call or when reload is true; a reload
     * rebuilds every view and re-injects all fields.
     */
    @Override
    public View createView(boolean reload) {
        if (rootView == null || reload) {
            initView();
        }
        return rootView;
    }

    /**
     * Order matters here: setupViews injects the fields that bindListeners, setupWebView and
     * initDrawHelper use, and the templates are loaded before any page can be rendered.
     */
    private void initView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.timelimit_train_paper, null);

        // 初始化用时区域
        this.classUsedTimeFragment = (LimitTrainUseTimeDgree) activity.getSupportFragmentManager()
                .findFragmentById(R.id.classusedtime_view);
        this.myUsedTimeFragment = (LimitTrainUseTimeDgree) activity.getSupportFragmentManager()
                .findFragmentById(R.id.myusedtime_view);
        dataKey = UserSession.getUserType();

        // Loads the templates, including the mainTmpl that showCurrentPraxes hands to the WebView.
        PraxesRenderer.loadTemplates(context);

        setupViews();
        bindListeners();
        setupWebView();

        initDrawHelper();
    }

    private void bindListeners() {
        penButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        // WebView scroll events reach onScrollChanged, which realigns the mark overlays.
        this.webView.setScrollViewListener(this);
        
        closeButton.setOnClickListener(new LimitTrainAnalysisSeeStuPaperClickListener(this));

        // 提交任务的监听处理类
        if (viewListener == null) {
            // Created only when none exists, so a reloaded view does not register a second
            // callback with the activity.
            viewListener = new LimitTrainAnalysisExamStartCallback(this);
            activity.addListener(viewListener);
        }
    }

    private void setupViews() {
        // Injection must run first, because every field styled below is filled by it from
        // rootView.
        ViewInjector.inject(this, this.rootView);
        // 基础相关的初始化
        titleText.setTypeface(FontLoader.getBodyTypeface());
        scoreText.setTypeface(FontLoader.getBodyTypeface());
        typicalText.setTypeface(FontLoader.getBodyTypeface());
        goodText.setTypeface(FontLoader.getBodyTypeface());
        oneScoreText.setTypeface(FontLoader.getBodyTypeface());
        conclusionText.setTypeface(FontLoader.getBodyTypeface());
        problemText.setTypeface(FontLoader.getBodyTypeface());
        halfScoreText.setTypeface(FontLoader.getBodyTypeface());

        pageText.setTypeface(FontLoader.getTitleTypeface());
        scoreLabel.setTypeface(FontLoader.getTitleTypeface());
        chooseScoreText.setTypeface(FontLoader.getTitleTypeface());

        // Puts the screen in analysis mode: the analysis header, score label, right/wrong icon and
        // close button are shown, while the judging and guide panels and the navigation buttons
        // are hidden. The visible header is what makes showCurrentProblem fill the time fragments.
        analysisTitleView.setVisibility(View.VISIBLE);
        radioGroupOne.setVisibility(View.GONE);
        guideView.setVisibility(View.GONE);
        problemListButton.setVisibility(View.INVISIBLE);
        lastButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        scoreLabel.setVisibility(View.VISIBLE);
        rightWrongIcon.setVisibility(View.VISIBLE);
        this.closeButton.setVisibility(View.VISIBLE);

        radioOne.setChecked(true);
        lastButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置练习／考试信息
     * 
     * @param paperInfo
     */
    public void setPaper(List<PaperPraxes> paperInfo) {
        loadPraxes(paperInfo);
    }

    /**
     * Replaces the list, treating null as empty, then shows the entry at currentIndex. An empty
     * list, or an index past the end, makes praxesList.get throw IndexOutOfBoundsException, so the
     * list must hold at least currentIndex + 1 questions.
     */
    void loadPraxes(List<PaperPraxes> paperPraxes) {
        paperStateList.clear();
        praxesList.clear();
        if (paperPraxes != null) {
            praxesList.addAll(paperPraxes);
        }
        refreshPraxes();
    }

    private void refreshPraxes() {
        showCurrentPraxes();
    }

    private void showCurrentPraxes() {

        // A fresh PraxesAnswer is built on every display, so no answer state carries over from an
        // earlier question.
        currentPraxes = praxesList.get(currentIndex);
        currentAnswerState = new PraxesAnswer(currentPraxes);

        // The main template is loaded with Config.getIp() as base URL, so relative resource paths
        // in it resolve against that address; the question body is supplied separately through
        // getContent.
        webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl, "text/html", "UTF-8", null);
    }

    /**
     * Fills the native header for the question at currentIndex. For example, index 0 with
     * scoreMode 4 puts num "1" and getScore() into the title template; only scoreMode 0 takes
     * getPraxes_score() instead. The page counter is fixed at "1/1" because the screen shows a
     * single question.
     */
    final void showCurrentProblem() {
        // 显示题号
        int subjectpoison = this.currentIndex + 1;
        this.templateParams.put("num", "" + subjectpoison);
        // 显示题型
        templateParams.put("problemtype", praxesList.get(currentIndex).getPraxes_type_desc());

        // 显示分数
        templateParams.put("score", "" + ((scoreMode != 0) ? praxesList.get(currentIndex).getScore()
                : (praxesList.get(currentIndex).getPraxes_score())));
        renderedTitle = PraxesTextUtils.fillTemplate(templateParams,
                PraxesTextUtils.readAssetFile(context, "praxes/problemtitle.html"));

        this.titleText.setText(renderedTitle);
        this.pageText.setText("1/1");

        // 刷新已用时间领域
        if (((View) (this.analysisTitleView)).getVisibility() == View.VISIBLE) {
            this.myUsedTimeFragment.setPraxes(this.praxesList);
            this.myUsedTimeFragment.setAvatarUrl(this.paperUser.getPortrait());
            this.myUsedTimeFragment.setPracticeIndex(this.currentIndex);
            this.myUsedTimeFragment.setUserName(this.paperUser.getUsername());
            this.myUsedTimeFragment.setShowPersonal(true);
            this.myUsedTimeFragment.setMode(scoreMode);
            this.myUsedTimeFragment.init();

            this.classUsedTimeFragment.setPraxes(this.praxesList);
            this.classUsedTimeFragment.setPracticeIndex(this.currentIndex);
            this.classUsedTimeFragment.setShowPersonal(false);
            this.classUsedTimeFragment.init();

        }
        // 设置屏幕内容
        // 设置加分
        if (this.scoreLabel.getVisibility() == View.VISIBLE) {
            Log.d(LOG_TAG, "praxeses.get(subjectpoison).getScore() = " + praxesList.get(currentIndex).getScore());
            // Shows "+" followed by getScore(), e.g. "+5", whatever the scoreMode.
            this.scoreLabel.setText("+" + praxesList.get(currentIndex).getScore());
        }

        // 对错
        if (this.rightWrongIcon.getVisibility() == View.VISIBLE && praxesList.get(currentIndex) != null) {

            // is_right codes: "1" shows icon_right, "0" shows icon_wrong and "2" shows
            // right_discount; any other value, null included, clears the background with resource
            // 0.
            if ("1".equals(praxesList.get(currentIndex).getIs_right())) {
                this.rightWrongIcon.setBackgroundResource(R.drawable.icon_right);
            } else if ("0".equals(praxesList.get(currentIndex).getIs_right())) {
                this.rightWrongIcon.setBackgroundResource(R.drawable.icon_wrong);
            } else if ("2".equals(praxesList.get(currentIndex).getIs_right())) {
                this.rightWrongIcon.setBackgroundResource(R.drawable.right_discount);
            } else {
                this.rightWrongIcon.setBackgroundResource(0);
            }
        }
    }

    /**
     * JavaScript must be enabled for the bridge to be reachable. The cache is off, so every load
     * fetches fresh content. PageLoadClient ties page completion to loading the marks.
     */
    private void setupWebView() {
        webView.setWebChromeClient(new VideoChromeClient(webView, null));
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus(View.FOCUS_FORWARD);
        webView.setWebViewClient(new PageLoadClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // 关闭缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 添加js脚本
        webView.addJavascriptInterface(new JSInterface(new PaperJsBridge()), "android");
    }

    /**
     * Object the page reaches under the name "android", wrapped in a JSInterface.
     */
    class PaperJsBridge extends AbsctracJSObject {

        /**
         * Renders the current question on demand; any exception is logged and an empty string is
         * returned, so the page receives no body rather than a failed call.
         */
        @Override
        public String getContent() {
            String s = null;
            try {
                s = buildHtmlContent();
            } catch (Exception e) {
                s = "";
                Log.d(LOG_TAG, "getContent", e);
            }
            return s;
        }

        @Override
        public void textChange(String pId, String optId, String text) {
            // Edits are ignored unless editable. The ids arrive as strings, and new Integer throws
            // NumberFormatException on non-numeric text. Only the option id is used to update
            // currentAnswerState.
            if (editable) {
                int pi = new Integer(pId), oi = new Integer(optId);
                currentAnswerState.setAnswer(oi, text);
                Log.d(LOG_TAG, "textChange." + pId + "," + optId + "," + text);
            }
        }

        @Override
        public void optSelect(String pId, String optId, String selected) {
            // Same gate as textChange; new Boolean gives true only for "true" in any letter case,
            // and false for any other text.
            if (editable) {
                int pi = new Integer(pId), oi = new Integer(optId);
                boolean s = new Boolean(selected);
                currentAnswerState.selectOption(oi, s);
                Log.d(LOG_TAG, "optSelect." + pId + "," + optId + "," + selected);
            }
        }
    }

    /**
     * Mark images are loaded only after the page finishes, so the WebView size and content height
     * used for scaling are read once it has loaded.
     */
    protected class PageLoadClient extends UrlWebViewClient {

        @Override
        public void onPageFinished(WebView pView, String pUrl) {
            super.onPageFinished(pView, pUrl);
            showPageMarks();
        }
    }

    /**
     * Renders the question at currentIndex with its fresh answer state, passLine and scoreMode;
     * currentPraxes must already have been set by showCurrentPraxes.
     */
    protected String buildHtmlContent() {
        return PraxesRenderer.renderPraxesText(currentPraxes, currentAnswerState, passLine, scoreMode, true,
                currentIndex);
    }

    /**
     * Only starts the exam task, so setPaperUser must be called beforehand.
     */
    @Override
    public void init() {
        submitAnswers();
    }

    /**
     * 提交询问题
     */
    private void submitAnswers() {
        // When offline, only a toast is shown and no task starts.
        if (isNetworkAvailable()) {
            // Starting is skipped while a StartExamTask is already running (matched by class
            // name), so repeated init calls do not stack tasks or dialogs.
            if (!delegate.isTaskRunning(StartExamTask.class.getName())) {
                loadingDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading));
                String uids = null;
                paperSubmitTask = new StartExamTask(paperUser.getPaper_id(), paperUser.getExamId(), uids);
                paperSubmitTask.setDialog(loadingDialog);
                delegate.addTask(paperSubmitTask);

                // The task receives "1" when editable and "0" otherwise; uids stays null.
                String aid = editable ? "1" : "0";
                paperSubmitTask.start(new String[] { aid });
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    public void doNothing() {

    }

    /**
     * 设置对应的学生答案
     * 
     * @param answer
     */
    public void setPaperUser(AnalysisPaperUser answer) {
        this.paperUser = answer;
    }

    /**
     * 设置题号。
     * 
     * @param index int
     */
    public void setCurrentIndex(int index) {
        // No bounds check is done; showCurrentPraxes reads this value, so it must be set before
        // setPaper and be below the list size.
        this.currentIndex = index;
    }

    /**
     * Shows the no-data panel for a null or empty list, and the main panel otherwise.
     */
    final void updateEmptyState() {
        if (CollectionUtils.isEmpty(praxesList)) {
            noDataView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
        }
    }

    public void setResultCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Comparing ids lets one listener serve both buttons; the pen button selects penTool,
        // which is YELLOW here.
        if (v.getId() == penButton.getId()) {
            selectTool(penTool);
        } else if (v.getId() == eraserButton.getId()) {
            selectTool(DrawTool.ERASER);
        }
    }

    // ~ 画笔方法
    /**
     * 重置标记信息
     */
    public void resetMarkViews() {
        // Hides both overlays and the canvas, then returns to CURSOR. Because selectTool toggles,
        // passing CURSOR yields CURSOR whether or not it was already active. The "None" tags stop
        // onScrollChanged from moving stale images.
        studentMarkView.setVisibility(View.GONE);
        teacherMarkView.setVisibility(View.GONE);
        markCanvas.setVisibility(View.INVISIBLE);
        selectTool(DrawTool.CURSOR);

        studentMarkView.setImageDrawable(null);
        teacherMarkView.setImageDrawable(null);
        studentMarkView.setTag("None");
        teacherMarkView.setTag("None");
    }

    /**
     * Runs from onPageFinished and shows nothing while currentAnswerState is null. canDraw is true
     * in this class, so the canvas path runs: it clears earlier strokes and loads the student
     * draft. When canDraw returns false, the student and teacher images are shown read-only
     * instead.
     */
    protected void showPageMarks() {
        resetMarkViews();
        if (currentAnswerState != null) {
            if (canDraw()) {
                markCanvas.setVisibility(View.VISIBLE);
                markCanvas.clear();
                drawHelper.clearShape();

                String path = ImageUrlUtils.getImageUrl(currentAnswerState.getPraxes().getStudent_draf_path());
                loadMarkImage(currentAnswerState, currentAnswerState.getFileAnswer(), path);
            } else {
                studentMarkView.setVisibility(View.VISIBLE);
                teacherMarkView.setVisibility(View.VISIBLE);
                String path = currentAnswerState.getPraxes().getStudent_draf_path();
                // pickDraftPath receives null as the small path, so it yields the full image URL,
                // or null when no path is stored.
                displayMarkImage(currentAnswerState, pickDraftPath(null, path), studentMarkView);
                path = currentAnswerState.getPraxes().getTeacher_draf_path();
                displayMarkImage(currentAnswerState, pickDraftPath(null, path), teacherMarkView);
            }
        }
    }

    /**
     * Works as a toggle: choosing the active tool again falls back to CURSOR. For example, tapping
     * the pen once starts drawing and tapping it again stops.
     */
    protected void selectTool(DrawTool tool) {
        // 切换画笔
        if (drawTool == tool) {
            this.drawTool = DrawTool.CURSOR;
        } else {
            this.drawTool = tool;
        }
        applyDrawTool();
    }

    protected boolean canDraw() {
        return true;
    }

    /**
     * 设置画笔属性
     */
    protected void applyDrawTool() {
        // The cursor bitmap comes from the chosen tool's shapeResId, and each of the two bitmaps
        // is decoded once and then reused.
        if (this.drawTool == DrawTool.ERASER) {
            if (eraserBitmap == null) {
                eraserBitmap = BitmapFactory.decodeResource(context.getResources(), this.drawTool.shapeResId);
            }
            drawHelper.setBitmap(eraserBitmap);
            drawHelper.useEraser();
        } else if (this.drawTool == DrawTool.CURSOR) {
            drawHelper.setBitmap(null);
            drawHelper.clearShape();
        } else {
            if (penBitmap == null) {
                penBitmap = BitmapFactory.decodeResource(context.getResources(), this.drawTool.shapeResId);
            }
            drawHelper.setBitmap(penBitmap);
            // Line width comes from lineStyle and colour from the selected tool.
            drawHelper.setSize(lineStyle.size);
            drawHelper.setColor(this.drawTool.color);
            drawHelper.selectShape();
        }
    }

    protected void initDrawHelper() {
        // Disk caching lets ImageLoader keep downloaded mark images on disk.
        imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        // The helper draws onto markCanvas, so injection must already have run; this is why
        // initView calls this method last.
        drawHelper = new PaintMenu(context, markCanvas);
        drawHelper.setViewEnabled(true);
        drawHelper.clearShape();
    }

    // ~ 资源加载
    protected void loadMarkImage(final PraxesAnswer pAnswerState, final String pSuffixPath, String pSrcPath) {
        // hasFile is reset before either branch. A non-empty local answer file is decoded
        // directly; a failed decode gives null, which applyMarkBitmap turns into a blank canvas.
        // Otherwise the image at pSrcPath is fetched asynchronously and handed to
        // PaperMarkImageLoadListener.
        pAnswerState.setHasFile(false);
        // 有本地答题图片时直接解码，否则从网络加载
        if (!StringUtils.isEmpty(pSuffixPath)) {
            applyMarkBitmap(pAnswerState, null, BitmapFactory.decodeFile(pSuffixPath));
        } else {
            ImageLoader.getInstance().loadImage(pSrcPath, this.imageOptions,
                    new PaperMarkImageLoadListener(this, pAnswerState));
        }
    }

    protected void displayMarkImage(final PraxesAnswer pAnswerState, String pSrcPath, ImageView view) {
        // Loads asynchronously into view; the result goes to PaperViewImageLoadListener together
        // with the answer state and the view.
        ImageLoader.getInstance().displayImage(pSrcPath, view, this.imageOptions,
                new PaperViewImageLoadListener(this, pAnswerState, view));
    }

    /**
     * A null view means the drawing canvas. A missing bitmap becomes a blank one, and a loaded one
     * is copied into a mutable ARGB_8888 bitmap the canvas can draw on, after which the original
     * is recycled. The scale is WebView width over bitmap width, e.g. 960 / 480 = 2.0, so the mark
     * spans the page width.
     */
    protected void applyMarkBitmap(final PraxesAnswer pAnswerState, ImageView view, Bitmap bitmap) {
        int wid = webView.getWidth();
        if (view == null) {
            if (bitmap == null) {
                bitmap = createBlankBitmap(pAnswerState);
            } else {
                Bitmap nbm = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
                bitmap = nbm;
            }
            markCanvas.setBitmap(bitmap);
            float r = wid * 1.0f / (bitmap.getWidth());
            markCanvas.setScale(r);
        } else {
            // The tag tells onScrollChanged whether this view holds an image to move; a null
            // bitmap stops here, with no scaling or offset.
            view.setTag(bitmap == null ? "None" : "Load");
            if (bitmap == null) {
                return;
            }
            float r = (wid * 1.0f) / (bitmap.getWidth());
            view.getImageMatrix().setScale(r, r);
        }
        // wid is reused to hold the current scroll position, so the new image starts aligned with
        // the page.
        wid = webView.getScrollY();
        offsetMarkY(view, wid);
    }

    /**
     * Sizes a blank canvas from the WebView. Content taller than the view shrinks by the square
     * root of view height over content height: width 800, height 1000 and content 4000 give r =
     * 0.5, so 400 by 2000, and ×0.6 then gives 240 by 1200. Short content keeps the view size, so
     * 800 by 1000 becomes 480 by 600. A zero size makes createBitmap throw
     * IllegalArgumentException.
     */
    protected Bitmap createBlankBitmap(PraxesAnswer pAnswerState) {
        int ww = webView.getWidth();
        int wh = webView.getHeight();
        int hh = webView.getContentHeight();
        int w = ww, h = wh;
        if (hh > wh) {
            float r = (float) Math.sqrt(wh * 1.0f / hh);
            w = (int) (ww * r);
            h = (int) (hh * r);

        }
        w *= 0.6;
        h *= 0.6;
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    // scrolling
    protected void offsetMarkY(ImageView view, int dy) {
        // Canvas case: shift the drawing up by the scroll amount and redraw.
        if (view == null) {
            markCanvas.setOffset(0, -dy);
            markCanvas.redraw();
        } else {
            // Image case: copy the current matrix values and replace only the vertical
            // translation, keeping the scale set by applyMarkBitmap; a scroll of 300 gives a
            // translation of -300.
            float[] mtx = new float[9];
            view.getImageMatrix().getValues(mtx);
            Matrix curr = new Matrix();
            mtx[Matrix.MTRANS_Y] = -dy;
            curr.setValues(mtx);
            view.setImageMatrix(curr);
        }
    }

    /**
     * Prefers the small-image URL built from smallPath, then the full URL built from pathUrl, and
     * returns null when both are empty.
     */
    protected String pickDraftPath(String smallPath, String pathUrl) {
        if (StringUtils.isNotEmpty(smallPath)) {
            return ImageUrlUtils.getSmallImageUrl(smallPath);
        } else if (StringUtils.isNotEmpty(pathUrl)) {
            return ImageUrlUtils.getImageUrl(pathUrl);
        }
        return null;
    }

    /**
     * Uses webView.getScrollY() rather than t, so the overlays follow the WebView's own scroll.
     * Image views move only when tagged "Load"; the canvas moves whenever canDraw is true.
     */
    @Override
    public void onScrollChanged(View scrollView, int l, int t, int oldl, int oldt) {
        if ("Load".equals(this.studentMarkView.getTag())) {
            offsetMarkY(studentMarkView, webView.getScrollY());
        }
        if ("Load".equals(this.teacherMarkView.getTag())) {
            offsetMarkY(teacherMarkView, webView.getScrollY());
        }
        if (canDraw()) {
            offsetMarkY(null, webView.getScrollY());
        }
    }

}
