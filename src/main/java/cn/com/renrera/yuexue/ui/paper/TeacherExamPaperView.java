/*
 * Turns the course paper view into an exam view: the teacher starts the paper, its praxes are
 * loaded, and they are rendered in the web view from templates. startExam switches to the body and
 * either shows praxes that are already loaded or starts a StartExamTask. onPraxesLoaded keeps one
 * PraxesAnswer for each praxes, by index, and loads the main template. The page's scripts call
 * back through the "android" bridge, PraxesJsObject, to get the rendered content, record answers
 * and ask for tips. Tip requests go through the handler as message 8, so the dialog is shown from
 * the handler rather than from the bridge thread.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.task.StartExamTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.ui.paper2.PraxesTipDialog;
import cn.com.renrera.yuexue.view.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses the course view's body, menu and attachment handling; the overrides add the start
 * controls and the praxes bridge.
 */
public class TeacherExamPaperView extends TeacherCoursePaperView {

    private final static String TAG = TeacherExamPaperView.class
            .getSimpleName();

    protected ViewGroup startLayout;
    protected Button startButton;
    protected TextView examTimesText;
    protected TextView examDeadlineText;

    protected List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
    protected List<PraxesAnswer> praxesItemList = new ArrayList<PraxesAnswer>();
    protected PraxesTipDialog praxesTipDialog;
    /**
     * Answer callbacks from the page are stored only while this is true, and its value is sent to
     * StartExamTask as "1" or "0".
     */
    protected boolean examStarted = false;
    protected boolean examMode = false;
    protected boolean answerLocked = false;

    protected StartExamTask examLoadTask;

    protected TaskCallback examTaskListener;

    /**
     * Repeats the base steps with the exam layout, after loading the praxes templates that
     * showPraxesPage uses later.
     */
    @Override
    protected void inflateView() {
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.tea_exam_paper, null);
        PraxesRenderer.loadTemplates(this.context);

        initMenuItems();
        bindViews();
        initWebView();
        bindListeners();
    }

    @Override
    protected void bindViews() {
        // The tip dialog is made before the shared widgets are bound.
        this.praxesTipDialog = new PraxesTipDialog(activity);

        super.bindViews();

        this.examTimesText = (TextView) this.rootView
                .findViewById(R.id.exam_times_tv);
        this.examDeadlineText = (TextView) this.rootView
                .findViewById(R.id.exam_deadline_tv);
        this.startLayout = (ViewGroup) this.rootView
                .findViewById(R.id.start_paper_btn_ly);
        this.startButton = (Button) this.rootView
                .findViewById(R.id.start_paper_btn);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The bridge is exposed to page scripts under the name "android", the name those scripts
        // call.
        this.webView.addJavascriptInterface(new JSInterface(
                new PraxesJsObject()), "android");
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.startButton.setOnClickListener(new TeacherExamSubmitClickListener(
                this));

        if (this.examTaskListener == null) {
            this.examTaskListener = new ExamStartListener(this);
            this.activity.addListener(this.examTaskListener);
        }
    }

    /**
     * Removes the praxes bridge before an HTML attachment loads, so the attachment page has no
     * "android" object; showPraxesPage adds it back.
     */
    @Override
    protected void openAttachment(FileInfo fileInfo) {
        String path = fileInfo.getAccess_path();
        if (StringUtils.isNotEmpty(path) && path.endsWith(".html")) {
            this.webView.removeJavascriptInterface("android");
        }
        super.openAttachment(fileInfo);
    }

    /**
     * Shows the start button again after leaving the body, and turns examMode off.
     */
    @Override
    protected void exitBodyMode() {
        super.exitBodyMode();

        this.startLayout.setVisibility(View.VISIBLE);
        this.examMode = false;
    }

    /**
     * Shows the limit fields that the base class hides. A limit of 45 gives "45" followed by the
     * minutes suffix; 0 or less gives the no-limit text. Both labels get the same value.
     */
    @Override
    protected void bindPaperInfo(PaperInfo paperInfo) {
        super.bindPaperInfo(paperInfo);

        this.limitTimesTitle.setVisibility(View.VISIBLE);
        this.limitTimesText.setVisibility(View.VISIBLE);
        if (paperInfo.getLimit_times() > 0) {
            this.limitTimesText.setText(paperInfo.getLimit_times() + "分钟");
            this.examTimesText.setText(paperInfo.getLimit_times() + "分钟");
        } else {
            this.limitTimesText.setText("不限时");
            this.examTimesText.setText("不限时");
        }
        if (StringUtils.isEmpty(paperInfo.getComplete_time())) {
            this.examDeadlineText.setText("不限时");
        } else {
            this.examDeadlineText.setText(paperInfo.getComplete_time());
        }
        this.bodyTitleText.setText(paperInfo.getPaper_name());
    }

    /**
     * true shows the body with the web view and the default menu, and hides the start controls;
     * false brings the base content and start controls back and hides the body.
     */
    protected void setStartState(boolean starting) {
        this.baseContentLayout.setVisibility(starting ? View.GONE
                : View.VISIBLE);
        this.startLayout.setVisibility(starting ? View.GONE : View.VISIBLE);
        if (starting) {
            // 开始答题
            this.showBodyView();
            this.webView.setVisibility(View.VISIBLE);
            this.draftViewPager.setVisibility(View.GONE);

            this.pathMenu.setMenuItems(defaultMenuItems);
            this.pathMenu.layoutItems();
        } else {
            this.bodyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses praxes that are already loaded, without a network call. Otherwise the body is shown
     * before the task starts, so the page appears while the loading dialog runs. A new task starts
     * only if no StartExamTask is running.
     */
    protected void startExam() {
        AppUtils.hideKeyboard(this.activity);
        if (this.praxesList.size() > 0) {
            // 题目已加载,显示试题进行考试
            this.setStartState(true);
            this.showPraxesPage();
        } else {
            if (isNetworkAvailable()) {
                this.setStartState(true);
                if (!this.delegate.isTaskRunning(StartExamTask.class
                        .getName())) {
                    this.loadingDialog = DialogUtils.createLoadingDialog(
                            context, context.getString(R.string.Loading));
                    this.examLoadTask = new StartExamTask(paper
                            .getPaperId(), null, null);
                    this.examLoadTask.setDialog(loadingDialog);
                    this.delegate.addTask(examLoadTask);
                    this.examLoadTask.start(new String[] { this.examStarted
                            ? "1" : "0" });
                }
            } else {
                showLongToast(R.string.no_connection);
            }
        }
    }

    /**
     * Both lists are cleared before refilling, so a second load replaces the praxes rather than
     * adding to them; null input leaves both lists empty. The web view's current size becomes the
     * canvas size.
     */
    protected void onPraxesLoaded(List<PaperPraxes> praxesList) {
        this.praxesItemList.clear();
        this.praxesList.clear();
        if (praxesList != null) {
            this.praxesList.addAll(praxesList);
        }
        this.buildPraxesItems();
        this.canvasWidth = this.webView.getWidth();
        this.canvasHeight = this.webView.getHeight();
        this.showPraxesPage();
    }

    /**
     * Loads the praxes page with the "android" bridge its scripts call.
     */
    protected void showPraxesPage() {
        this.webView.addJavascriptInterface(new JSInterface(
                new PraxesJsObject()), "android");
        // Config.getIp() is the base URL, so relative references in the template resolve against
        // it.
        webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl,
                "text/html", "UTF-8", null);
    }

    /**
     * Appends one answer for each praxes in order, so index i in praxesItemList belongs to index i
     * in praxesList. It relies on the caller having cleared the list.
     */
    protected void buildPraxesItems() {
        for (int i = 0; i < this.praxesList.size(); i++) {
            PaperPraxes praxes = this.praxesList.get(i);
            this.praxesItemList.add(new PraxesAnswer(praxes));
        }
    }

    protected String buildExamContent() {
        // Survey papers pass 10 to the renderer and all other papers pass 0.
        int surveyNo = ResourceType.Survey.code.equals(paper.getResourceType())
                ? 10 : 0;
        return PraxesRenderer.renderPraxesList(praxesList, praxesItemList, "",
                surveyNo, true);
    }

    @Override
    protected void handleMessage(android.os.Message msg) {
        // The base class handles message 9 first, so the canvas size is still recorded.
        super.handleMessage(msg);
        switch (msg.what) {
        // arg1 holds the index of the praxes whose tip is requested
        case 8:
            this.showPraxesTipDialog(msg.arg1);
            break;
        default:
            break;
        }
    }

    /**
     * praxesIndex is 0-based; the bridge has already turned the page's 1-based number into an
     * index.
     */
    protected void showPraxesTipDialog(int praxesIndex) {
        Log.d(TAG, "showPraxesTip:" + praxesIndex);
        PaperPraxes praxes = this.praxesList.get(praxesIndex);
        Log.d(TAG, praxes.toString());
        this.praxesTipDialog.setPraxes(praxes, praxesIndex);
        this.praxesTipDialog.show();
    }

    /**
     * An inner class, so bridge calls reach the outer lists, handler and examStarted.
     */
    class PraxesJsObject extends AbsctracJSObject {

        @Override
        public String getContent() {
            try {
                return buildExamContent();
            } catch (Exception e) {
                Log.d(TAG, "getContent", e);
            }
            return "";
        }

        @Override
        public void textChange(String praxesNo, String inputNo, String content) {
            Log.d(TAG, "textChange." + praxesNo + "," + inputNo + ","
                    + content);
            if (examStarted) {
                // Praxes numbers from the page start at 1, so "3" selects index 2 in
                // praxesItemList.
                int pNo = new Integer(praxesNo).intValue();
                int ioNo = new Integer(inputNo).intValue();
                PraxesAnswer item = praxesItemList.get(pNo - 1);
                item.setAnswer(ioNo, content);
            }
        }

        @Override
        public void optSelect(String praxesNo, String optionNo, String selected) {
            Log.d(TAG, "optSelect." + praxesNo + "," + optionNo + ","
                    + selected);
            if (examStarted) {
                int pNo = new Integer(praxesNo).intValue();
                int oNo = new Integer(optionNo).intValue();
                // Boolean's string constructor gives true only for "true" in any letter case; any
                // other text counts as not selected.
                boolean s = new Boolean(selected).booleanValue();
                PraxesAnswer item = praxesItemList.get(pNo - 1);
                item.selectOption(oNo, s);
            }
        }

        @Override
        public void showPraxesTip(String praxesNo) {
            int pNo = new Integer(praxesNo).intValue();
            // Posts message 8 with the 0-based index in arg1; handleMessage then opens the tip
            // dialog.
            handler.sendMessage(handler.obtainMessage(
                    8, pNo - 1, -1));
        }
    }

}
