/*
 * Shows a paper one question at a time in a WebView, with a drawing canvas or draft images laid
 * over it, plus navigation, scoring and per-question timing. createView inflates the layout and
 * wires views, listeners, the WebView and the pen menu. init then starts a StartExamTask, and
 * questions come in through loadPraxes or reloadPraxes, which same-package code reaches through
 * the static apply methods. Each question change follows the same order: save the drawing of the
 * question being left, move currentIndex, reload the template page, then save the left question
 * with a SaveExamTask unless examMode is 2. praxesList and answerList are parallel lists, and most
 * methods expect currentIndex to point into both.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.android.draw.menu.PaintMenu;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.model.DefaultPopMenuItem;
import cn.welnetor.android.model.PopMenuItem;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.welnetor.extra.widget.scroll.ScrollListener;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.welnetor.jraf.util.StrUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;
import cn.com.renrera.yuexue.task.PendingPraxesTask;
import cn.com.renrera.yuexue.task.SaveTeacherPaperMarkTask;
import cn.com.renrera.yuexue.task.SaveExamTask;
import cn.com.renrera.yuexue.task.StartExamTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.ui.paper2.PraxesTextUtils;
import cn.com.renrera.yuexue.ui.paper2.PraxesUtils;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.DrawTool;
import cn.com.renrera.yuexue.view.LineStyle;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.PraxesType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Paper view that handles its own clicks, score popup selections and WebView scroll events. All
 * three callbacks act on the question at currentIndex.
 */
@Injectable
public class LimitTrainPaper extends AbstractStudyPaperView implements
		View.OnClickListener, MenuPopupWindow.ItemClickListener, ScrollListener {

	public void setPaperType(String paperType) {
        this.paperType = paperType;
	}

	/**
	 * Read by saveOrSubmit when goType is "choose", to pick which answer to save.
	 */
	public void setChosenIndex(int chosenIndex) {
        this.chosenIndex = chosenIndex;
	}

	/**
	 * Receives the question of the answer being submitted. saveOrSubmit calls it just before the
	 * save task starts, so a callback must be set before any submit.
	 */
	public interface SubmitCallback {
		void onSubmit(PaperPraxes result);
	}

    /**
     * Message codes queued on handler with a one-second delay when the previous or next button is
     * tapped.
     */
    protected static int MSG_LAST = 1;
    protected static int MSG_NEXT = 2;
    protected static int MSG_THIRD = 3;
    protected static int MSG_FOURTH = 4;

	private static final String TAG = LimitTrainPaper.class.getSimpleName();

	/**
	 * Score choices for the popup. buildScoreOptions rebuilds them whenever the whole-point or
	 * half-point option is tapped.
	 */
	protected List<PopMenuItem> scoreOptions = null;
	protected MenuPopupWindow<MenuListAdapter> scorePopup = null;

	protected ViewGroup rootView = null;

	protected boolean editable = false;

	/**
	 * After loadPraxes, answerList holds exactly one PraxesAnswer per question, at the same index
	 * as the question.
	 */
	protected List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
	protected List<PraxesAnswer> answerList = new ArrayList<PraxesAnswer>();

	/**
	 * Placeholder values for problemtitle.html. updateProblemView overwrites them for each
	 * question.
	 */
	protected HashMap<String, String> templateParams = new HashMap<String, String>();
	/**
	 * Per-question written flags shown in the question list dialog. They are read at the same
	 * indexes as answerList.
	 */
	protected List<ProbleIsWriteModel> writeStatusList = new ArrayList<ProbleIsWriteModel>();

	protected Dialog problemListDialog = null;
    protected LimitTrainProblemList problemListView = null;

	/**
	 * Paper status code. canWriteMark compares it with the SUBMIT, PENDING and COMPLETE codes to
	 * decide whether the student may draw.
	 */
	protected String status = "40";
	protected String studentId = null;

	protected StartExamTask loadRequest;
	protected SaveExamTask saveRequest;
	protected PendingPraxesTask paperRequest;
    protected SaveTeacherPaperMarkTask taskRequest;

    protected TaskCallback resultListener;
    protected TaskCallback dataListener;

	/**
	 * Timing state for updateUseTime. previousTime marks when the current question began and
	 * currentTime holds the latest measurement. Setting timeResetFlag makes the next measurement
	 * start from that moment.
	 */
	protected Date currentTime;
	protected Date previousTime;
	protected boolean timeResetFlag;

    protected LimitTrainUseTimeDgree classUseTimeFragment;
	protected LimitTrainUseTimeDgree myUseTimeFragment;

	/**
	 * usedSeconds holds the seconds measured by the last updateUseTime; in exam mode 0 they are
	 * added to the question's consuming time on save. subIndex selects the entry in the current
	 * question's getPraxAns list that the score popup writes to.
	 */
	protected int usedSeconds = 0;
	protected int currentIndex = 0;
	protected int subIndex = 0;

	@InjectView(viewId = R.id.limitmainproblemview)
	protected ViewGroup mainProblemView = null;
	@InjectView(viewId = R.id.webview)
	protected ProgressWebView webView = null;
	@InjectView(viewId = R.id.pageview)
	protected TextView pageText = null;
	@InjectView(viewId = R.id.nextbutt)
	protected ImageView nextButton = null;
	@InjectView(viewId = R.id.lastbutt)
	protected ImageView lastButton = null;

	@InjectView(viewId = R.id.submit)
	protected ImageView submitButton = null;

	@InjectView(viewId = R.id.nodata)
	protected View noDataView = null;

	@InjectView(viewId = R.id.mainview)
	protected ViewGroup mainView = null;

	@InjectView(viewId = R.id.problemtitle)
	protected TextView problemTitleView = null;

	@InjectView(viewId = R.id.textscored)
	protected TextView scoredText = null;

	@InjectView(viewId = R.id.choosescred)
	protected TextView chooseScoreText = null;

	@InjectView(viewId = R.id.problemconclude)
	protected TextView problemConcludeText = null;

	@InjectView(viewId = R.id.radiogroupone)
	protected ViewGroup scoreRadioGroup = null;

	@InjectView(viewId = R.id.proguina)
	protected ViewGroup progressGroup = null;

	@InjectView(viewId = R.id.analysistile)
	protected ViewGroup analysisView = null;

	@InjectView(viewId = R.id.problemlist)
	protected ImageView problemListButton = null;

	@InjectView(viewId = R.id.writepan)
	protected ImageView writePanButton = null;

	@InjectView(viewId = R.id.rubber)
	protected ImageView rubberButton = null;

	@InjectView(viewId = R.id.jiantoupopuwindow)
	protected ImageView arrowView = null;

	@InjectView(viewId = R.id.scored)
	protected TextView scoreText = null;

	@InjectView(viewId = R.id.rightornoro)
	protected ImageView rightWrongIcon = null;

	@InjectView(viewId = R.id.radioone)
	protected RadioButton radioOne = null;

	@InjectView(viewId = R.id.onescore)
	protected TextView oneScoreText = null;

	@InjectView(viewId = R.id.radiohalf)
	protected RadioButton radioHalf = null;

	@InjectView(viewId = R.id.halfscore)
	protected TextView halfScoreText = null;

	@InjectView(viewId = R.id.good)
	protected RadioButton radioGood = null;

	@InjectView(viewId = R.id.goodtext)
	protected TextView goodText = null;

	@InjectView(viewId = R.id.typical)
	protected RadioButton radioTypical = null;

	@InjectView(viewId = R.id.typicaltext)
	protected TextView typicalText = null;

	@InjectView(viewId = R.id.problem)
	protected RadioButton radioProblem = null;

	@InjectView(viewId = R.id.problemtext)
	protected TextView problemText = null;

	@InjectView(viewId = R.id.markscored)
	protected ViewGroup markScoredView = null;

	@InjectView(viewId = R.id.teachermark)
	protected ViewGroup teacherMarkView = null;

	@InjectView(viewId = R.id.gotoleftbutt)
	protected ImageView leftButton = null;

	@InjectView(viewId = R.id.gotorightbutt)
	protected ImageView rightButton = null;

	@InjectView(viewId = R.id.stu_mark_iv)
	protected ImageView studentMarkImage;

	@InjectView(viewId = R.id.tea_mark_iv)
	protected ImageView teacherMarkImage;

	@InjectView(viewId = R.id.mark_main)
	protected SurfaceCanvasView markView;

	/**
	 * Current drawing tool. CURSOR means neither pen nor eraser is active.
	 */
	protected DrawTool penMode = DrawTool.CURSOR;

	/**
	 * Tool selected by the write button; switchPen toggles between it and CURSOR.
	 */
	protected DrawTool greenPen = DrawTool.GREEN;

	protected LineStyle lineStyle = LineStyle.LINE_01;

	/**
	 * Decoded on first use in applyPenMode and kept for later switches, so each resource is
	 * decoded only once.
	 */
	protected Bitmap eraserBitmap;

	protected Bitmap penBitmap;

	protected PaintMenu markDrawer;

	protected DisplayImageOptions imageOptions;

    protected ExamPaper examPaper;

	protected Dialog loadingDialog;

	/**
	 * examMode changes behavior across the class. Mode 0 enables timing and the unfinished check
	 * on submit. Mode 2 skips saving on navigation. Mode 3 shows the analysis, score and
	 * right/wrong views. Any non-zero mode sends 10000 as the time and shows getScore in the
	 * title.
	 */
	protected int examMode = 0;

	/**
	 * Index seen by the previous updateUseTime call. When it differs from currentIndex, the
	 * question has changed and the elapsed time is counted.
	 */
	protected int lastIndex = 0;

	protected int chosenIndex = 0;

	protected int extraIndex = 0;

	/**
	 * Receives the delayed navigation messages posted by goToLastProblem and goToNextProblem.
	 */
	protected Handler handler = new LimitTrainPaperHandler(this);

	protected String problemHtml;
	/**
	 * loadCurrentProblem sets these two fields. The JS bridge and the mark code read them, so they
	 * always refer to the question that was last loaded.
	 */
	protected PraxesAnswer currentAnswer;
	protected PaperPraxes currentPraxes;
	protected String paperId;
	protected String paperType;

    public void setTimeResetFlag(boolean timeResetFlag) {
		this.timeResetFlag = timeResetFlag;
	}

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

	protected SubmitCallback submitCallback;

	public void setSubmitCallback(SubmitCallback callback) {
		this.submitCallback = callback;
	}

    /**
     * Keeps only the first paper passed in; later calls are ignored while examPaper is set.
     */
    @Override
    public void showPaper(AbstractPaper paper) {
        if (examPaper == null) {
            this.examPaper = (ExamPaper) paper;
        }
    }

    protected void onBeforeLoad() {

    }

    protected void onAfterLoad() {

    }

    public void setExamMode(int examMode) {
        this.examMode = examMode;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    @Override
    public void toggleMode() {

    }

    @Override
    public View createView(boolean force) {
        // The root view is inflated once and reused. force rebuilds the layout and all of its
        // wiring.
        if (rootView == null || force) {
            createView();
        }

        return rootView;
    }

    @Override
	public int getLayoutResId() {
		return R.layout.timelimit_train_paper;
	}

	protected void createView() {
        // The steps run in this order because injection must come before anything touches the view
        // fields, and the pen menu needs markView. loadTemplates runs first so
        // PraxesRenderer.mainTmpl is ready before any question loads.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), null);

		PraxesRenderer.loadTemplates(context);

        initViews();

		setupClickListeners();

        setupWebView();

        initMarkDrawer();
	}

    @Override
	public void setViewVisibility(int visibility) {
		rootView.setVisibility(visibility);
        // Also toggles the mark canvas, so hiding the paper hides the drawing layer as well.
        markView.setVisibility(visibility);
	}

    protected void initViews() {
        // Fills every @InjectView field from rootView. All later view access depends on this step.
        ViewInjector.inject(this, rootView);

        problemTitleView.setTypeface(FontLoader.getBodyTypeface());
        scoredText.setTypeface(FontLoader.getBodyTypeface());
        typicalText.setTypeface(FontLoader.getBodyTypeface());
        goodText.setTypeface(FontLoader.getBodyTypeface());
        oneScoreText.setTypeface(FontLoader.getBodyTypeface());
        problemConcludeText.setTypeface(FontLoader.getBodyTypeface());
        problemText.setTypeface(FontLoader.getBodyTypeface());
        halfScoreText.setTypeface(FontLoader.getBodyTypeface());
        pageText.setTypeface(FontLoader.getTitleTypeface());
        scoreText.setTypeface(FontLoader.getTitleTypeface());
        chooseScoreText.setTypeface(FontLoader.getTitleTypeface());

        // The time fragments are found through the activity's fragment manager, not inside
        // rootView.
        FragmentManager manager = activity
                .getSupportFragmentManager();
		classUseTimeFragment = (LimitTrainUseTimeDgree) manager
				.findFragmentById(R.id.classusedtime_view);
		myUseTimeFragment = (LimitTrainUseTimeDgree) manager
				.findFragmentById(R.id.myusedtime_view);

        // Starting state: score radios and progress are hidden, whole-point scoring is selected,
        // and the previous button stays hidden until navigation updates it.
        scoreRadioGroup.setVisibility(View.GONE);
        progressGroup.setVisibility(View.GONE);
        radioOne.setChecked(true);
        lastButton.setVisibility(View.INVISIBLE);
    }

	protected void initMarkDrawer() {
		// Disk caching applies to the draft images that ImageLoader fetches in loadMarks.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).build();

		// The pen menu draws onto markView. clearShape starts it with no shape selected, which
		// matches the CURSOR tool.
		markDrawer = new PaintMenu(context, markView);
		markDrawer.setViewEnabled(true);
		markDrawer.clearShape();
	}

	protected void setupWebView() {
		webView.setWebChromeClient(new VideoChromeClient(webView, null));
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_FORWARD);
        // PageLoadClient rebuilds the mark layer each time a question page finishes loading.
        webView.setWebViewClient(new PageLoadClient());

		webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = webView.getSettings();
        // JavaScript lets the page call the bridge added below. LOAD_NO_CACHE makes every question
        // load skip the WebView cache.
        settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Exposes PaperJsBridge to page scripts under the name "android". The page reads question
		// markup and reports answer edits through it.
		webView.addJavascriptInterface(new JSInterface(new PaperJsBridge()),
				"android");
	}

    protected void setupClickListeners() {
        halfScoreText.setOnClickListener(this);
        radioHalf.setOnClickListener(this);
        oneScoreText.setOnClickListener(this);
        radioOne.setOnClickListener(this);
        radioGood.setOnClickListener(this);
        goodText.setOnClickListener(this);
        typicalText.setOnClickListener(this);
        radioTypical.setOnClickListener(this);
        radioProblem.setOnClickListener(this);
        problemText.setOnClickListener(this);
        markScoredView.setOnClickListener(this);
        problemListButton.setOnClickListener(this);
        webView.setScrollViewListener(this);
        writePanButton.setOnClickListener(this);
        rubberButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The null checks stop a forced re-create from registering a second copy of each listener
        // with the activity.
        if (resultListener == null) {
            resultListener = new LimitTrainPaperExamStartCallback(this);
            activity.addListener(resultListener);
        }

        if (dataListener == null) {
            dataListener = new PendingPaperTaskListener(this);
            activity.addListener(dataListener);
        }
    }

	protected void loadPaper() {
		// The task starts only when the network is available and no StartExamTask is already
		// running in the delegate, so repeated init calls do not stack requests. editable is
		// passed as "1" or "0".
		if (isNetworkAvailable()) {
			if (!this.delegate.isTaskRunning(StartExamTask.class.getName())) {
				loadingDialog = DialogUtils.createLoadingDialog(context,
						context.getString(R.string.Loading));
				loadRequest = new StartExamTask(paperId, studentId, null);
				loadRequest.setDialog(loadingDialog);
                this.delegate.addTask(loadRequest);
				loadRequest.start(new String[] { editable ? "1" : "0" });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	@Override
	public void onClick(View view) {
		// Each radio button and its label share a branch, so tapping either one checks the radio.
		// Choosing whole or half points rebuilds the popup choices from the current question's
		// score.
		if (view.getId() == radioGood.getId()
				|| view.getId() == goodText.getId()) {
			radioGood.setChecked(true);
		} else if (view.getId() == typicalText.getId()
				|| view.getId() == radioTypical.getId()) {
			radioTypical.setChecked(true);
		} else if (view.getId() == radioProblem.getId()
				|| view.getId() == problemText.getId()) {
			radioProblem.setChecked(true);
		} else if (view.getId() == halfScoreText.getId()
				|| view.getId() == radioHalf.getId()) {
			radioHalf.setChecked(true);
			buildScoreOptions(praxesList.get(currentIndex).getScore());
		} else if (view.getId() == oneScoreText.getId()
				|| view.getId() == radioOne.getId()) {
			radioOne.setChecked(true);
			buildScoreOptions(praxesList.get(currentIndex).getScore());
		} else if (view.getId() == markScoredView.getId()) {
			// The arrow image changes before the popup opens; PopupArrowResetListener handles the
			// dismiss.
			arrowView.setBackgroundResource(R.drawable.jiantou_01);
			showScorePopup();
		} else if (view.getId() == problemListButton.getId()) {
			showProblemListDialog();
		} else if (view.getId() == leftButton.getId()) {
            scrollLeft();
		} else if (view.getId() == rightButton.getId()) {
            scrollRight();
		} else if (view.getId() == lastButton.getId()) {
            goToLastProblem();
		} else if (view.getId() == nextButton.getId()) {
            goToNextProblem();
		} else if (view.getId() == submitButton.getId()) {
            submitPaper();
		} else if (view.getId() == writePanButton.getId()) {
            switchPen(greenPen);
		} else if (view.getId() == rubberButton.getId()) {
            switchPen(DrawTool.ERASER);
		}
	}

    protected void scrollLeft() {

    }

    protected void scrollRight() {

    }

    protected void goToLastProblem() {
        // Clicks are blocked and MSG_LAST is queued for the handler one second later.
        lastButton.setClickable(false);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_LAST), 1000);
        // The drawing is saved while currentIndex still points at the question being left. After
        // moveByOffset, it would be stored on the wrong answer.
        saveCurrentMark(answerList.get(currentIndex));

        moveByOffset(-1);

        // moveByOffset already refuses out-of-range moves, so this clamp only matters if
        // currentIndex was already out of range.
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex > (praxesList.size() - 1)) {
            currentIndex = praxesList.size() - 1;
        }

        loadCurrentProblem();

        // With "last", saveOrSubmit saves the answer at currentIndex + 1. After a successful move
        // back, that is the question just left; for example, moving from 5 to 4 saves answer 5.
        if (examMode != 2) {
            saveOrSubmit(false, "last");
        }
    }

    protected void goToNextProblem() {
        // Clicks are blocked and MSG_NEXT is queued for the handler one second later.
        nextButton.setClickable(false);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_NEXT), 1000);
        // Save the drawing before the index moves, for the same reason as in goToLastProblem.
        saveCurrentMark(answerList.get(currentIndex));

        moveByOffset(1);

        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex > (praxesList.size() - 1)) {
            currentIndex = praxesList.size() - 1;
        }

        loadCurrentProblem();

        // With "next", saveOrSubmit saves the answer at currentIndex - 1; for example, moving from
        // 4 to 5 saves answer 4. Mode 2 skips this save.
        if (examMode != 2) {
            saveOrSubmit(false, "next");
        }
    }

    protected void moveByOffset(int offset) {
        // A move past either end is ignored: offset 1 at the last index leaves currentIndex
        // unchanged. The buttons and title are still refreshed either way.
        int newIndex = currentIndex + offset;
        if (newIndex >= 0 && newIndex < praxesList.size()) {
            currentIndex = newIndex;
        }

        updateNavigationButtons();

        updateProblemView();
    }

    protected void updateNavigationButtons() {
        // The previous button is hidden on the first question. The draw tools appear only when
        // editable. On the last question, next is hidden and submit appears only when editable.
        if (currentIndex == 0) {
            lastButton.setVisibility(View.INVISIBLE);
        } else {
            lastButton.setVisibility(View.VISIBLE);
        }

        if (editable) {
            writePanButton.setVisibility(View.VISIBLE);
            rubberButton.setVisibility(View.VISIBLE);
        } else {
            writePanButton.setVisibility(View.INVISIBLE);
            rubberButton.setVisibility(View.INVISIBLE);
        }

        if (currentIndex == (praxesList.size() - 1)) {
            if (editable) {
                submitButton.setVisibility(View.VISIBLE);
            }

            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }

        // An empty list hides both navigation buttons. praxesList.get below still needs at least
        // one question at currentIndex.
        if (praxesList.size() == 0) {
            lastButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }

        // The left and right buttons are hidden when the question has one answer entry or none.
        // Nothing in this method shows them again.
        if (praxesList.get(currentIndex).getPraxAns().size() <= 1) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps currentIndex inside the question list.
     */
    protected void clampIndex() {
        if (currentIndex < 0) {
            currentIndex = 0;
        } else if (currentIndex > (praxesList.size() - 1)) {
            currentIndex = praxesList.size() - 1;
        }
    }

    /**
     * Static entry point that forwards to updateProblemView for same-package callers.
     */
    static void refreshProblemView(LimitTrainPaper paper) {
        paper.updateProblemView();
    }

    void updateProblemView() {
        // Example: with currentIndex 2 of 10 questions, "num" becomes "3" and the page label
        // becomes "3/10".
        templateParams.put("num", String.valueOf(currentIndex + 1));
        templateParams.put("problemtype", praxesList.get(currentIndex)
                .getPraxes_type_desc());
        // Non-zero exam modes show getScore; mode 0 shows getPraxes_score.
        templateParams.put(
                "score",
                String.valueOf(examMode != 0 ? praxesList.get(currentIndex)
                        .getScore() : praxesList.get(currentIndex)
                        .getPraxes_score()));
        problemHtml = PraxesTextUtils.fillTemplate(templateParams,
                PraxesTextUtils.readAssetFile(context,
                        "praxes/problemtitle.html"));
        problemTitleView.setText(problemHtml);
        pageText.setText((currentIndex + 1) + "/" + praxesList.size());

        refreshStatusViews();
    }

    protected void buildScoreOptions(int score) {
        // Options are listed from high to low. With half points and a score of 3, the list is 3,
        // 2.5, 2, 1.5, 1, 0.5, 0. With whole points it is 3, 2, 1, 0. Keys and labels are the same
        // string, and onItemClicked later parses the key as a float.
        scoreOptions = new ArrayList<PopMenuItem>();
        int i = (int) Math.floor(score);
        if (radioHalf.isChecked()) {
            if (i < score) {
                scoreOptions.add(new DefaultPopMenuItem(String
                        .valueOf(i + 0.5), String.valueOf(i + 0.5)));
            }
            while (i >= 0) {
                scoreOptions.add(new DefaultPopMenuItem(String.valueOf(i),
                        String.valueOf(i)));
                // The check stops the half step below 1, so -0.5 is never offered.
                if (i - 0.5 > 0) {
                    scoreOptions.add(new DefaultPopMenuItem(String
                            .valueOf(i - 0.5), String.valueOf(i - 0.5)));
                }
                i--;
            }
        } else {
            while (i >= 0) {
                scoreOptions.add(new DefaultPopMenuItem(String.valueOf(i),
                        String.valueOf(i)));
                i--;
            }
        }
    }

	protected void refreshStatusViews() {
        // Only answer and blank-filling questions keep the score radios while teacher marking is
        // visible; other types hide them.
        if (teacherMarkView.getVisibility() == View.VISIBLE) {
            if (!PraxesType.ANSWER.code.equals(praxesList.get(currentIndex)
                    .getPraxes_type())
                    && !PraxesType.BLANKS.code
                    .equals(praxesList
                            .get(currentIndex)
                            .getPraxes_type())) {
                scoreRadioGroup.setVisibility(View.GONE);
            }
        }

		if (analysisView.getVisibility() == View.VISIBLE) {
			// The user's profile URL becomes the avatar in the personal time fragment. Both
			// fragments are filled and re-initialized for the current question.
			String time = UserSession.getProfileUrl();
            myUseTimeFragment.setAvatarUrl(time);
            myUseTimeFragment.setPraxes(praxesList);
            myUseTimeFragment.setPracticeIndex(currentIndex);
            myUseTimeFragment.setShowPersonal(true);
            myUseTimeFragment.setResultIndex(subIndex);
            myUseTimeFragment.setMode(examMode);
            myUseTimeFragment.init();

            classUseTimeFragment.setPraxes(praxesList);
            classUseTimeFragment.setShowPersonal(false);
            classUseTimeFragment.init();
		}
		if (scoreText.getVisibility() == View.VISIBLE) {
			Log.d(TAG, "praxeses.get(subjectpoison).getScore() = "
					+ praxesList.get(currentIndex).getScore());
			scoreText.setText("+" + praxesList.get(currentIndex).getScore());
		}
		if (rightWrongIcon.getVisibility() == View.VISIBLE
				&& praxesList.get(currentIndex) != null) {
			// is_right code "1" shows the right icon, "0" the wrong icon, and "2" the partial
			// icon. Any other value clears the background.
			if ("1".equals(praxesList.get(currentIndex).getIs_right())) {
				rightWrongIcon.setBackgroundResource(R.drawable.icon_right);
			} else if ("0".equals(praxesList.get(currentIndex).getIs_right())) {
				rightWrongIcon.setBackgroundResource(R.drawable.icon_wrong);
			} else if ("2".equals(praxesList.get(currentIndex).getIs_right())) {
				rightWrongIcon.setBackgroundResource(R.drawable.right_discount);
			} else {
				rightWrongIcon.setBackgroundResource(0);
			}
		}
	}

    /**
     * Reloads the page for the current question and then refreshes the title, page label and
     * status views.
     */
    protected void refreshCurrentProblem() {
        loadCurrentProblem();
        updateProblemView();
    }

    /**
     * Static entry point into loadPraxes for same-package callers.
     */
    static void applyLoadedPraxes(LimitTrainPaper paper, List<PaperPraxes> praxeses) {
        paper.loadPraxes(praxeses);
    }

    void loadPraxes(List<PaperPraxes> praxeses) {
        // Both lists are cleared, and a null list counts as empty. buildAnswers then loads the
        // question at currentIndex, so at least one question is needed and currentIndex must be in
        // range.
        answerList.clear();
        praxesList.clear();

        if (praxeses != null) {
            praxesList.addAll(praxeses);
        }

        buildAnswers();
    }

    /**
     * Static entry point into the private reloadPraxes.
     */
    static void applyReloadedPraxes(LimitTrainPaper paper, List<PaperPraxes> praxeses) {
        paper.reloadPraxes(praxeses);
    }

    private void reloadPraxes(List<PaperPraxes> praxeses) {
        // Unlike loadPraxes, answerList is left as it was. Answers are added to each question's
        // own praxAns list instead.
        praxesList.clear();
        if (praxeses != null) {
            praxesList.addAll(praxeses);
        }

        buildPraxAnswers();
    }

    protected void buildPraxAnswers() {
        // Each result of a question becomes a PraxesAnswer carrying the parent question's type. It
        // is appended to getPraxAns, the list that the sub-answer buttons, the score popup and the
        // time fragments index by subIndex.
        for (PaperPraxes praxes : praxesList) {
            List<PraxesAnswer> answers = praxes.getPraxAns();

            List<PaperPraxes> results = praxes.getPraxesResults();

            for (PaperPraxes result : results) {
                PraxesAnswer answer = new PraxesAnswer(result, praxes.getPraxes_type());
                answers.add(answer);
            }
        }

        loadCurrentProblem();
    }

    protected void buildAnswers() {
        // Builds one answer per question in list order, so answerList index i matches praxesList
        // index i.
        for (int i = 0; i < praxesList.size(); i++) {
            PaperPraxes praxes = praxesList.get(i);

            PraxesAnswer answer = new PraxesAnswer(praxes);
            answerList.add(answer);
        }

        loadCurrentProblem();
    }

    protected void loadCurrentProblem() {
        // Timing is updated before the current fields change, so lastIndex and currentIndex still
        // show whether the question moved.
        if (examMode == 0) {
            updateUseTime();
        }

        // The template HTML is the same for every question. Per-question markup reaches the page
        // through PaperJsBridge.getContent, which reads these two fields, so they must be set
        // before the load starts.
        currentPraxes = praxesList.get(currentIndex);
        currentAnswer = answerList.get(currentIndex);
        // Config.getIp() serves as the base URL, so relative links in the template resolve against
        // that address.
        webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl, "text/html", "UTF-8", null);
    }

    protected void updateUseTime() {
		// After a reset, timing starts from now instead of from an older previousTime.
		if (timeResetFlag) {
			previousTime = new Date();
			timeResetFlag = false;
		}
		// Time is counted when the question changed, or when currentIndex is the last question, so
		// the final question still counts without a move. For example, leaving a question opened
		// 45 seconds ago sets usedSeconds to what secondsBetween reports for that gap. Otherwise
		// usedSeconds is 0.
		if (lastIndex != currentIndex || praxesList.size() == currentIndex + 1) {
			currentTime = new Date();
			Log.d(TAG, "dtold+dtnow = " + previousTime + "  " + currentTime);
			usedSeconds = (int) PraxesUtils.secondsBetween(currentTime, previousTime);
		} else {
			usedSeconds = 0;
		}

		// The measurement point becomes the start of the next question only when time was counted.
		if (lastIndex != currentIndex || praxesList.size() == currentIndex + 1) {
			previousTime = currentTime;
		}

		lastIndex = currentIndex;

		Log.d(TAG, "init stuusetime = " + usedSeconds);
	}

    protected void switchPen(DrawTool newPen) {
        // Choosing the active tool again returns to CURSOR. For example, tapping write twice goes
        // from GREEN back to CURSOR.
        if (penMode == newPen) {
            penMode = DrawTool.CURSOR;
        } else {
            penMode = newPen;
        }
        applyPenMode();
    }

    protected void applyPenMode() {
        // The eraser and the pen each use their own cached shape bitmap. CURSOR drops the bitmap
        // and clears the shape so nothing is drawn. A pen also sets the size from lineStyle and
        // the color from the tool.
        if (penMode == DrawTool.ERASER) {
            if (eraserBitmap == null) {
                eraserBitmap = BitmapFactory.decodeResource(
                        context.getResources(), penMode.shapeResId);
            }
            markDrawer.setBitmap(eraserBitmap);
            markDrawer.useEraser();
        } else if (penMode == DrawTool.CURSOR) {
            markDrawer.setBitmap(null);
            markDrawer.clearShape();
        } else {
            if (penBitmap == null) {
                penBitmap = BitmapFactory.decodeResource(
                        context.getResources(), penMode.shapeResId);
            }
            markDrawer.setBitmap(penBitmap);
            markDrawer.setSize(lineStyle.size);
            markDrawer.setColor(penMode.color);
            markDrawer.selectShape();
        }
    }

    public void onRefresh() {

	}

	@Override
	public void onScrollChanged(View scrollView, int scrollX, int scrollY, int oldScrollX,
			int oldScrollY) {
        // The WebView's current scroll position is used, not the parameters. Draft images follow
        // it only when tagged "Load" by applyMarkBitmap, and the canvas follows it only when
        // drawing is allowed.
        if ("Load".equals(studentMarkImage.getTag())) {
            scrollMarkView(studentMarkImage, webView.getScrollY());
        }
        if ("Load".equals(teacherMarkImage.getTag())) {
            scrollMarkView(teacherMarkImage, webView.getScrollY());
        }
        if (canWriteMark()) {
            scrollMarkView(null, webView.getScrollY());
        }
	}

    protected void scrollMarkView(ImageView view, int scrollY) {
		// A null view means the drawing canvas, which is offset and redrawn. An image view instead
		// gets its vertical translation replaced.
		if (view == null) {
            markView.offsetCanvas(0, -scrollY);
            markView.redraw();
		} else {
			Matrix m = view.getImageMatrix();
			float[] values = new float[9];
			m.getValues(values);

			m = new Matrix();
			// Index 5 of the matrix values is the y translation. The scale and x values copied
			// from the current matrix stay as they were.
			values[5] = -scrollY;
			m.setValues(values);

			view.setImageMatrix(m);
		}
	}

	protected boolean canWriteMark() {
		// Drawing is allowed unless the status is one of the submitted, pending or complete codes.
		return !PaperStatus.SUBMIT.code.equals(status)
				&& !PaperStatus.PENDING.code.equals(status)
				&& !PaperStatus.COMPLETE.code.equals(status);

	}

	protected void clearMarks() {
		// Hides both draft images and the canvas, returns the tool to CURSOR, and tags both images
		// "None" so onScrollChanged stops moving old images.
		studentMarkImage.setVisibility(View.GONE);
		teacherMarkImage.setVisibility(View.GONE);
        markView.setVisibility(View.INVISIBLE);
		switchPen(DrawTool.CURSOR);
		studentMarkImage.setImageDrawable(null);
		teacherMarkImage.setImageDrawable(null);
		studentMarkImage.setTag("None");
		teacherMarkImage.setTag("None");
	}

	protected void loadMarks() {
		clearMarks();

        if (currentAnswer != null) {
            // When drawing is allowed, the canvas is cleared and then filled from the answer's
            // local file, or from the remote student draft if no file exists.
            if (canWriteMark()) {
                markView.setVisibility(View.VISIBLE);
                markView.clearCanvas();
                markDrawer.clearShape();

                String fileAnswer = currentAnswer.getFileAnswer();
                String draftUrl = ImageUrlUtils.toRemoteUrl(currentAnswer
                        .getPraxes().getStudent_draf_path());

                loadMarkImage(currentAnswer, fileAnswer, draftUrl);
            } else {
                // When drawing is not allowed, the student and teacher drafts are shown read-only
                // in two image views.
                studentMarkImage.setVisibility(View.VISIBLE);
                teacherMarkImage.setVisibility(View.VISIBLE);

                String path1 = resolveDraftPath(null, currentAnswer
                        .getPraxes().getStudent_draf_path());
                displayMarkImage(currentAnswer, path1, studentMarkImage);

                String path2 = resolveDraftPath(null, currentAnswer
                        .getPraxes().getTeacher_draf_path());
                displayMarkImage(currentAnswer, path2, teacherMarkImage);
            }
        }
	}

    /**
     * A non-empty local path wins over the remote one. If both are empty, the result is null.
     */
    protected String resolveDraftPath(String localPath, String remotePath) {
		String path = null;
		if (StrUtils.isNotEmpty(localPath)) {
			path = ImageUrlUtils.toLocalUri(localPath);
		} else if (StrUtils.isNotEmpty(remotePath)) {
			path = ImageUrlUtils.toRemoteUrl(remotePath);
		}

		return path;
	}

	protected void loadMarkImage(PraxesAnswer answer, String filePath,
			String imageUrl) {
		// The flag is reset here; saveCurrentMark sets it again after writing a file. A local file
		// is decoded right away, while a remote draft goes through ImageLoader.
		answer.setHasFile(false);
		if (!StrUtils.isEmpty(filePath)) {
			applyMarkBitmap(answer, null, BitmapFactory.decodeFile(filePath));
        } else {
			ImageLoader.getInstance().loadImage(imageUrl, imageOptions,
					new ModelImageLoadListener(this, answer));
		}
	}

    protected void displayMarkImage(PraxesAnswer answer, String path,
                                    final ImageView imageView) {
		// ImageLoader displays the image in the view and reports back to ImageViewLoadListener
		// with the answer.
		ImageLoader.getInstance().displayImage(path, imageView, imageOptions,
                new ImageViewLoadListener(this, answer, imageView));
	}

	protected void applyMarkBitmap(PraxesAnswer answer, ImageView imageView,
			Bitmap bitmap) {
		// The scale makes the drawing match the WebView width. For example, a 1000-pixel-wide
		// WebView and a 600-pixel bitmap give a scale of about 1.667.
		float scale = 0;
		int cw = webView.getWidth();
		Bitmap mark = null;

		if (imageView == null) {
			// With no decoded image, a blank bitmap sized by createMarkBitmap is used.
			if (bitmap == null) {
				bitmap = createMarkBitmap(answer);
                mark = bitmap;
			} else {
				// BitmapFactory returns immutable bitmaps by default, so the image is copied to a
				// mutable ARGB_8888 bitmap the canvas can draw on. The decoded original is then
				// recycled.
				mark = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				bitmap.recycle();
			}

            markView.setBitmap(mark);
			scale = cw * 1.0F / mark.getWidth();
            markView.setScale(scale);
		} else {
			// The tag tells onScrollChanged whether this view has an image to scroll. A failed
			// load is tagged "None" and gets no scale.
			imageView.setTag(bitmap == null ? "None" : "Load");
			if (bitmap == null) {
				return;
			}

			scale = cw * 1.0F / bitmap.getWidth();
			imageView.getImageMatrix().setScale(scale, scale);
		}

		scrollMarkView(imageView, webView.getScrollY());
	}

	protected Bitmap createMarkBitmap(PraxesAnswer answer) {
		Bitmap bitmap;

		// Example: width 1000, height 800 and content height 3200 give a scale of sqrt(0.25) =
		// 0.5. That makes the size 500 x 1600, and the 0.6 factor then gives 300 x 960. Content no
		// taller than the view keeps the view size before the 0.6 factor.
		int w = webView.getWidth();
		int h = webView.getHeight();
		int ch = webView.getContentHeight();

		if (ch > h) {
			float scale = (float) Math.sqrt(h * 1.0F / ch);
			w *= scale;
			h = (int) (ch * scale);
		}

		int width = (int) (w * 0.6);
		int height = (int) (h * 0.6);
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return bitmap;
	}

	protected String saveMarkBitmap(Bitmap bitmap, String toSave) {
		String path = null;

		// A null bitmap returns null without touching the disk.
		if (bitmap != null) {
			FileOutputStream os = null;
			try {
				if (StrUtils.isEmpty(toSave)) {
					// Without an existing path, a new PNG named with the current time is created
					// under the Pictures storage directory. Otherwise the answer's earlier file is
					// overwritten.
					toSave = AppUtils.getStoragePath(StorageDir.Pictures, true) + DateUtils.formatNow("'MARK'_yyyyMMdd_HHmmss") + ".png";
				}

				os = new FileOutputStream(toSave);

				bitmap.compress(Bitmap.CompressFormat.PNG, 100 /* ignored for PNG */, os);
				os.flush();
                path = toSave;
			} catch (Exception e) {
				Log.d(TAG, "saveMark Error", e);

				showLongToast("保存草稿错误:" + e.getMessage());
			} finally {
				// The stream is closed in every case, and a failure while closing is ignored.
				if (os != null) {
					try {
						os.close();
					} catch (Exception e) {
					}
				}
			}
		}

		return path;
	}

    protected String saveCurrentMark(PraxesAnswer answer) {
        String markPath = null;
        // Only runs when drawing is allowed. The answer records the saved path and is marked as
        // having a file only if the write succeeded.
        if (canWriteMark()) {
            markPath = saveMarkBitmap(markView.getMarkBitmap(),
                    answer.getFileAnswer());
            if (StrUtils.isNotEmpty(markPath)) {
                answer.setFileAnswer(markPath);
                answer.setHasFile(true);
            }
        }

        return markPath;
    }

    protected String getProblemHtml() {
        // Renders the current question and answer, with the status, mode and index, for the page
        // to insert.
        return PraxesRenderer.renderPraxesText(currentPraxes, currentAnswer, status, examMode, true, currentIndex);
    }

	final void updateEmptyView() {
		// A null or empty question list shows the no-data view in place of the main view.
		if (CollectionUtils.isEmpty(praxesList)) {
			noDataView.setVisibility(View.VISIBLE);
			mainView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
			mainView.setVisibility(View.VISIBLE);
		}
	}

    protected void submitPaper() {
		// Only mode 0 checks for unfinished questions. If a tip comes back, the dialog offers just
		// a cancel button, so nothing is submitted until every answer is complete.
		String tip = examMode == 0 ? getUnfinishedTip() : null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		if (StrUtils.isEmpty(tip)) {
			// The final question's time is measured before the submit save.
			if (examMode == 0) {
				updateUseTime();
			}
            saveOrSubmit(true, null);
		} else {
			builder.setMessage(tip);
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.create().show();
		}
	}

	protected String getUnfinishedTip() {
		String tip = null;
		// Returns a message for the first incomplete answer, numbered from 1; for example, answers
		// 0 and 1 complete and 2 incomplete give question 3. Returns null when all are complete or
		// the list is empty.
		for (int i = 0; i < answerList.size(); i++) {
			if (!answerList.get(i).isComplete()) {
				tip = "问题" + (i + 1) + "尚未完成";
				break;
			}
		}
		return tip;
	}

	public void saveOrSubmit(final boolean submit, final String goType) {
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context,
                    submit ? "正在提交试题" : "正在保存试题");
			// If a save task is already running, this request is dropped, even though the
			// navigation has already moved.
			if (!delegate.isTaskRunning(SaveExamTask.class.getName())) {
				saveRequest = new SaveExamTask(paperId, studentId, submit);
				PraxesAnswer answer;
                // Picks the answer to save. A submit uses the current one, "last" and "next" use
                // the question just left, "choose" uses chosenIndex, and any other goType uses the
                // current one.
                if (submit) {
                    answer = answerList.get(currentIndex);
					// Only a submit attaches the loading dialog to the task.
					saveRequest.setDialog(loadingDialog);
                } else if ("last".equals(goType)) {
                    answer = answerList.get(currentIndex + 1);
                } else if ("next".equals(goType)) {
                    answer = answerList.get(currentIndex - 1);
				} else if ("choose".equals(goType)) {
                    answer = answerList.get(chosenIndex);
				} else {
					// Bumping lastIndex makes updateUseTime see a changed question, so the time on
					// the current question is counted.
					lastIndex += 1;
                    updateUseTime();
                    answer = answerList.get(currentIndex);
				}

				final PaperPraxes praxes = answer.getPraxes();

				// The answer's drawing is written to disk before the task collects its file
				// answers.
				saveCurrentMark(answer);

				int pt;
				// In mode 0, the time just measured is added to the question's stored consuming
				// time. Other modes use a fixed 10000.
				if (examMode == 0) {
					pt = praxes.getConsuming_time() + usedSeconds;
					praxes.setConsuming_time(pt);
				} else {
					pt = 10000;
				}
				Log.d(TAG, "prtime  = " + pt);
				if (submit) {
                    // The callback runs before the task is queued and started.
                    submitCallback.onSubmit(praxes);
				}

				saveRequest.setPaperAndIds(answer, answer.getFileAnswers(), examMode != 0 ? 10000 : pt);
				this.delegate.addTask(saveRequest);

				saveRequest.executeDefault();
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

    @Override
	public void init() {
		// Clears the local lists, requests the paper again, and sets the visibility of the
		// analysis, score and right/wrong views by mode. refreshStatusViews later fills only the
		// views that are visible.
		writeStatusList.clear();
		praxesList.clear();

		loadPaper();
		if (examMode == 3) {
			analysisView.setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.VISIBLE);
			rightWrongIcon.setVisibility(View.VISIBLE);
		} else {
			scoreText.setVisibility(View.GONE);
			rightWrongIcon.setVisibility(View.GONE);
			analysisView.setVisibility(View.INVISIBLE);
		}
	}

	protected void showProblemListDialog() {
        // The list view is built once and reused. Its selection listener keeps a reference to this
        // paper.
        if (problemListView == null) {
            problemListView = new LimitTrainProblemList();
            problemListView.attachContext(context, activity);
            problemListView.setStartListener(new ProblemSelectListener(this));
        }

        View view = problemListView.createView(false);
        // A reused view may still be attached to the previous dialog, and a view can have only one
        // parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Entries already marked "true" stay that way; the others follow isComplete.
        // writeStatusList must have at least as many entries as answerList.
        for (int i = 0; i < answerList.size(); i++) {
            if (!"true".equals(writeStatusList.get(i).getIswrite())) {
                if (!answerList.get(i).isComplete()) {
                    writeStatusList.get(i).setIswrite("false");
                } else {
                    writeStatusList.get(i).setIswrite("true");
                }
            }
        }
        problemListView.setProblems(writeStatusList);
        problemListView.init();

		// A new dialog is created on every call to hold the shared view.
		problemListDialog = new Dialog(context, R.style.BaseDialog);
		problemListDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		problemListDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		problemListDialog.setOnDismissListener(new EmptyDialogDismissListener(this));
		problemListDialog.show();
	}

	private void showScorePopup() {
		// A new popup is built on each open from the current scoreOptions and dropped down below
		// the score area.
		this.scorePopup = new MenuPopupWindow<MenuListAdapter>(context);
		this.scorePopup.setTypeface(FontLoader.getBodyTypeface());
		this.scorePopup.setItems(this.scoreOptions);
		this.scorePopup.setItemClickListener(this);
		this.scorePopup
				.setOnDismissListener(new PopupArrowResetListener(this));
		this.scorePopup
				.setBackgroundResource(R.drawable.bg_dialog_info_green_star);
		this.scorePopup.setupContent();
		scorePopup.showAsDropDown(markScoredView, 0, 0);
	}

	@Override
	public void onItemClicked(int index, String key, String text) {
		// Acts only while the popup is open. The parsed key becomes the score of the sub-answer at
		// subIndex, and the popup is closed and released.
		if (this.scorePopup != null && this.scorePopup.isShowing() == true) {
			List<PraxesAnswer> mPraxAnswers = praxesList.get(currentIndex)
					.getPraxAns();

			PraxesAnswer praxesAnswer = mPraxAnswers.get(subIndex);
			praxesAnswer.setScore(Float.parseFloat(key));
			scorePopup.dismiss();
			scorePopup = null;
			chooseScoreText.setText(key);
		}
	}

	/**
	 * Each finished page load rebuilds the mark layer for the current answer.
	 */
	protected class PageLoadClient extends UrlWebViewClient {
		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);

			loadMarks();
		}
	}

	/**
	 * Object that page scripts reach as "android". It reads and writes only the current question's
	 * answer.
	 */
	class PaperJsBridge extends AbsctracJSObject {
		@Override
		public String getContent() {
			// Any rendering error is logged, and the page receives an empty string.
			String result = "";
			try {
				result = getProblemHtml();
			} catch (Exception e) {
				Log.d(TAG, "getContent", e);
			}
			return result;
		}

		@Override
		public void textChange(String subjectIndex, String optionIndex, String text) {
			// Only edits made while editable are stored, keyed by option index. A non-numeric
			// index throws NumberFormatException out of the call.
			if (editable) {
				int sIndex = new Integer(subjectIndex);
				int oIndex = new Integer(optionIndex);
				currentAnswer.setAnswer(oIndex, text);

				Log.d(TAG, "textChange." + subjectIndex + "," + optionIndex + "," + text);
			}
		}

		@Override
		public void optSelect(String subjectIndex, String optionIndex, String selected) {
			// new Boolean gives true only for "true", in any case, so any other text clears the
			// option.
			if (editable) {
				int sIndex = new Integer(subjectIndex);
				int oIndex = new Integer(optionIndex);
				boolean select = new Boolean(selected);
				currentAnswer.selectOption(oIndex, select);

				Log.d(TAG, "optSelect." + subjectIndex + "," + optionIndex + "," + selected);
			}
		}
	}

}
