/*
 * Adds an exam result mode to the course paper view: a WebView shows the questions, and the drafts
 * pager remains as a second view. loadPaperData starts both the paper info task and the student
 * result task. setPraxesList stores the questions, builds one answer per question and reloads the
 * main template. The page gets its question markup through the "android" JavaScript bridge, whose
 * getContent calls buildHtmlContent. A position argument of 0 or more selects one question instead
 * of the whole list. mergeArguments must run before createView, because initMenuItems reads
 * position.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.task.LoadPaperInfoTask;
import cn.com.renrera.yuexue.task.LoadStudentPaperResultTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.view.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class StudentExamPaperView extends StudentCoursePaperView {
	private static final String	TAG = StudentExamPaperView.class.getSimpleName();

	protected LoadStudentPaperResultTask praxesLoadTask;
	protected TaskCallback examListener;
	protected List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();

	protected String praxesId = null;
	protected int position = -1;
	protected boolean showWebView = true;

	protected List<PraxesAnswer> praxesItems = new ArrayList<PraxesAnswer>();
	protected List<MenuItem> examMenuItems = new ArrayList<MenuItem>();
	protected ProgressWebView webView;
	protected TextView paperScoreView;
	protected TextView totalScoreView;
	protected TextView examTimesView;
	protected ViewGroup scoreLayout;

	/**
	 * A missing "position" becomes -1, which means the whole paper.
	 */
	@Override
	public void mergeArguments(Bundle args) {
		super.mergeArguments(args);
		praxesId = arguments.getString("praxesid");
		position = arguments.getInt("position", -1);
	}

	/**
	 * This relies on createView having bound webView; before that, webView is null and this call
	 * throws.
	 */
	@Override
	public void onPause() {
		webView.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
	}

	/**
	 * Unlike the parent, this uses the exam layout and loads the renderer templates first. The
	 * WebView is also set up before initHandler.
	 */
	@Override
	protected void createRootView() {
		rootView = (ViewGroup)LayoutInflater.from(context).inflate(
				R.layout.tea_stu_exam_paper, null);
		PraxesRenderer.loadTemplates(context);
		initMenuItems();
		bindViews();
		initWebView();
		initHandler();
	}
	
	@Override
	protected void bindViews(){
		super.bindViews();
		webView = (ProgressWebView)rootView.findViewById(R.id.webview);
		examTimesView = (TextView) rootView.findViewById(R.id.exam_times_tv);
		scoreLayout = (ViewGroup)rootView.findViewById(R.id.stu_score_ly);
		scoreLayout.setVisibility(View.GONE);
		totalScoreView = (TextView) rootView.findViewById(R.id.total_score_tv);
		paperScoreView = (TextView) rootView.findViewById(R.id.paper_score_tv);
	}

	/**
	 * Item 22 lets the draft menu switch back to the questions. Item 33 is added only when
	 * position is already 0 or more at build time.
	 */
	@Override
	protected void initMenuItems() {
		super.initMenuItems();
		paintMenuItems.add(new MenuItem(22, "题目",
				R.drawable.path_question_select));
		examMenuItems.add(new MenuItem(31, "画笔",
				R.drawable.path_paint_pencil_select));
		examMenuItems.add(new MenuItem(32, "草稿",
				R.drawable.path_draft_select));
		if (-1 < position)
			examMenuItems.add(new MenuItem(33, "试卷",
					R.drawable.path_paper_select));
	}

	/**
	 * JavaScript is enabled, and ContentJsObject is exposed under the name "android" so page
	 * script can reach getContent. With caching off, each load fetches again.
	 */
	protected void initWebView() {
		webView.setBackgroundColor(context.getResources().getColor(
				R.color.gray_f7));
		webView.setWebChromeClient(new VideoChromeClient(webView, null));
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus(View.FOCUS_FORWARD);
		webView.setWebViewClient(new UrlWebViewClient());
		webView.getSettings().setLoadsImagesAutomatically(true);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.addJavascriptInterface(new JSInterface(new ContentJsObject()),
				"android");
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		if (null == examListener) {
			examListener = new StudentExamResultListener(this);
			activity.addListener(examListener);
		}
	}

	/**
	 * Item 33 clears position, so the reload renders the full list. Ids 16, 17 and 21 fall through
	 * to the parent.
	 */
	@Override
	public void onMenuItemClick(MenuItem item) {
		switch (item.getId()) {
		case 22:
			switchView(true);
			break;
		case 32:
			switchView(false);
			break;
		case 33:
			position = -1;
			loadWebPage();
			break;
		case 31:
			enterPaintMode();
			break;
		default:
			super.onMenuItemClick(item);
			break;
		}
	}

	/**
	 * Returns to the menu that matches the current view, not always the pencil menu.
	 */
	@Override
	protected void exitPaintMode() {
		refreshMenu();
		paintCanvas.releaseBitmaps();
		paintCanvas.setVisibility(View.GONE);
	}

	protected void refreshMenu() {
		pathMenu.collapse();
		pathMenu.setMenuItems(showWebView ? examMenuItems : paintMenuItems);
		pathMenu.layoutItems();
	}

	// 切换试卷和草稿
	protected void switchView(boolean showWeb) {
		showWebView = showWeb;
		refreshMenu();
		webView.setVisibility(showWeb ? View.VISIBLE : View.GONE);
		if (!showWeb) webView.onPause();
		draftPager.setVisibility(showWeb ? View.GONE : View.VISIBLE);
		if (showWeb)
			titleView.setText(paperInfo.getPaper_name());
		else
			titleView.setText(new StringBuilder(String.valueOf(paperInfo.getPaper_name())).append("----草稿").toString());
	}

	@Override
	protected void showPaperInfo(PaperInfo info) {
		super.showPaperInfo(info);
		// The value is rounded up before "分钟" is appended; for example, 2.5 shows "3分钟".
		double times = info.getConsume_time() / 60;
		examTimesView.setText(
				new StringBuilder(String.valueOf((int)Math.ceil(times)))
				.append("分钟").toString());
		// This replaces the draft-suffixed title set by the parent, because the web view is the
		// first one shown (showWebView starts true).
		titleView.setText(info.getPaper_name());
		totalScoreView.setText(String.valueOf(info.getTotal_score()));
		paperScoreView.setText(String.valueOf(info.getPaper_score()));
	}

	/**
	 * Clears earlier answers before adding one per question, so repeated calls do not accumulate.
	 */
	protected void buildPraxesItems() {
		praxesItems.clear();
		for (int i = 0; i < praxesList.size(); i++) {
			PaperPraxes praxes = praxesList.get(i);
			praxesItems.add(new PraxesAnswer(praxes));
		}
	}

	/**
	 * A null list keeps the earlier questions but still reloads the page.
	 */
	protected void setPraxesList(List<PaperPraxes> praxesList) {
		if (null != praxesList) {
			this.praxesList.clear();
			this.praxesList.addAll(praxesList);
			buildPraxesItems();
		}
		loadWebPage();
	}

	/**
	 * Loads only the main template with the configured base URL. The question markup comes from
	 * buildHtmlContent when getContent is called through the bridge.
	 */
	protected void loadWebPage() {
		webView.loadDataWithBaseURL(Config.getIp(),
				PraxesRenderer.mainTmpl, "text/html","UTF-8", null);
	}

	/**
	 * Surveys render with flag 21, everything else with 2. With position 0 or more, only that
	 * question is rendered, and its answer is null when position is not below praxesItems.size();
	 * for example, position 3 with 2 answers passes null. A position past praxesList throws, and
	 * getContent catches that.
	 */
	protected String buildHtmlContent() {
		// render mode: surveys use a different template flag
		int flag = ResourceType.Survey.code.equals(
				exam.getResource_type()) ? 21 : 2;
		String scripts;
		if (-1 < position) {
			PraxesAnswer answer = position < praxesItems.size() ? 
					praxesItems.get(position) : null;
			scripts = PraxesRenderer.renderPraxes(praxesList
					.get(position), answer, position, null, flag, true);
		} else {
			scripts = PraxesRenderer.renderPraxesList(praxesList,
					praxesItems, null, flag, true);
		}
		return scripts;
	}

	/**
	 * The score area is hidden for surveys. The loading dialog is attached only to the result
	 * task, whose arguments are paper id, examination id, user id and null.
	 */
	@Override
	protected void loadPaperData() {
		if (ResourceType.Survey.code.equals(
				exam.getResource_type())){
			scoreLayout.setVisibility(View.GONE);
		}else{
			scoreLayout.setVisibility(View.VISIBLE);
		}
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context, context
					.getString(R.string.Loading));
			if (!delegate.isTaskRunning(LoadPaperInfoTask.class.getName())) {
				paperLoadTask = new LoadPaperInfoTask();
				delegate.addTask(paperLoadTask);
				paperLoadTask.start(new String[]{exam.getPaper_id(), 
						exam.getMy_examination_id(), "true"});
			}
			if (!delegate.isTaskRunning(LoadStudentPaperResultTask.class.getName())) {
				praxesLoadTask = new LoadStudentPaperResultTask();
				praxesLoadTask.setDialog(loadingDialog);
				delegate.addTask(praxesLoadTask);
				praxesLoadTask.start(new String[]{exam.getPaper_id(),
						exam.getMy_examination_id(), exam.getUser_id(), 
						null});
			}
		} else {
			showLongToast(R.string.no_connection);
		}
		pathMenu.setMenuItems(examMenuItems);
		pathMenu.layoutItems();
	}

	/**
	 * Any exception while building the content is logged at debug level, and the page then
	 * receives an empty string.
	 */
	class ContentJsObject extends AbsctracJSObject {

		@Override
		public String getContent() {
			String result = "";
			try {
				result = buildHtmlContent();
			} catch (Exception e) {
				Log.d(TAG, "getContent", e);
			} 
			return result;
		}
	}
}
