/*
 * Shows a student's exam paper in a WebView and lets the user draw over it, saving the drawing as
 * a JPEG that is sent with a submit message. loadPaperData starts two keyed background tasks for
 * the paper info and the student's result, and the listeners registered in initHandler receive
 * their outcome. setPraxesList copies the questions, builds one answer model per question and
 * loads the main template. The bridge object named "android" then serves getContent, which renders
 * either a single question or the whole list. Menu ids switch between the web view and the draft
 * pager, enter paint mode, submit, or reload the full list.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;
import cn.com.renrera.yuexue.js.AbsctracJSObject;
import cn.com.renrera.yuexue.js.JSInterface;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.task.LoadPaperInfoTask;
import cn.com.renrera.yuexue.task.LoadStudentPaperResultTask;
import cn.com.renrera.yuexue.task.SendMessageTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.ResourceType;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 试卷展示界面
 * 
 * 
 */
public class StudentExamPaperViewToStu extends StudentCoursePaperView {

	static final String TAG = StudentExamPaperView.class.getSimpleName();

	protected ProgressWebView webView;
	protected TextView examTimesView;// 考试时间
	protected ViewGroup scoreLayout;
	protected TextView totalScoreView;
	protected TextView paperScoreView;
	protected TaskCallback statusListener;
	protected SendMessageTask submitTask;
	protected LoadStudentPaperResultTask examDataTask;
	protected TaskCallback progressListener;

	/**
	 * Kept parallel with praxesModelList: buildPraxesItems builds model i from question i, so both
	 * lists are cleared and refilled together.
	 */
	protected List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
	/** 用于显示题目的数据 . */
	protected List<PraxesAnswer> praxesModelList = new ArrayList<PraxesAnswer>();
	protected List<MenuItem> paintMenuItems2 = new ArrayList<MenuItem>();
	protected String praxesId = null;
	/**
	 * -1 renders the whole list; any value above -1 renders only that question's index.
	 */
	protected int position = -1;
	/**
	 * Chooses the menu set in updateMenu: true gives paintMenuItems2, false gives resetMenuItems.
	 */
	protected boolean showWebView = true;
	/**
	 * Overwritten on each successful save; every saved path is also appended to markImagePaths.
	 */
	protected String markImagePath = "";
	protected List<String> markImagePaths = new ArrayList<String>();

	protected List<String> extraImagePaths = new ArrayList<String>();

	@Override
	public void mergeArguments(Bundle args) {
		super.mergeArguments(args);
		// Read after the super call, which fills arguments; a missing "position" falls back to -1,
		// meaning the full list.
		praxesId = arguments.getString("praxesid");
		position = arguments.getInt("position", -1);
	}

	@Override
	public void onPause() {
		webView.onPause();
	}

	@Override
	public void onResume() {
		webView.onResume();
	}

	@Override
	protected void createRootView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.tea_stu_exam_paper, null);
		// Templates load before any HTML is requested, and bindViews runs before setupWebView
		// because webView is assigned there.
		PraxesRenderer.loadTemplates(context);
		initMenuItems();
		bindViews();
		setupWebView();
		initHandler();
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		webView = (ProgressWebView) rootView.findViewById(R.id.webview);
		examTimesView = (TextView) rootView.findViewById(R.id.exam_times_tv);

		scoreLayout = (ViewGroup) rootView.findViewById(R.id.stu_score_ly);
		// Stays hidden until loadPaperData shows or hides it by resource type.
		scoreLayout.setVisibility(View.GONE);
		totalScoreView = (TextView) rootView.findViewById(R.id.total_score_tv);
		paperScoreView = (TextView) rootView.findViewById(R.id.paper_score_tv);

	}

	@Override
	protected void initMenuItems() {
		super.initMenuItems();
		// Id 31 enters paint mode and id 3 submits in onMenuItemClick; id 15 has no case there and
		// goes to the superclass.
		paintMenuItems2
				.add(new MenuItem(31, "画笔",
						R.drawable.path_paint_pencil_select));

		resetMenuItems.add(new MenuItem(3, "提交",
										R.drawable.path_submit_select));

		resetMenuItems.add(new MenuItem(15, "橡皮",
				R.drawable.path_paint_eraser_select));
	}

	protected void setupWebView() {

		webView.setBackgroundColor(context.getResources().getColor(R.color.gray_f7));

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
		// With caching off, each load of the template fetches content again instead of reusing a
		// cached copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The page reaches getContent through the name "android".
		webView.addJavascriptInterface(
				new JSInterface(new PaperContentJsObject()), "android");
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// The null checks keep each listener from being added to the activity a second time if
		// initHandler runs again.
		if (statusListener == null) {
			statusListener = new StudentExamResultToStuListener(this);
			activity.addListener(statusListener);
		}

		if (progressListener == null) {
			progressListener = new SaveMessageListener(this);
			activity.addListener(progressListener);
		}
	}

	@Override
	public void onMenuItemClick(MenuItem item) {
		int menuId = item.getId();
		switch (menuId) {
		case 31:
			enterPaintMode();
			break;
		case 3:
			submitPaper();
			break;
		case 22:
			switchMode(true);
			break;
		case 32:
			switchMode(false);
			break;
		case 33:
			// Resetting to -1 makes buildPaperHtml render the full list when the template asks for
			// content.
			position = -1;
			loadPaperHtml();
			break;
		default:
			super.onMenuItemClick(item);
			break;
		}

	}

	/** 保存mark图片. */
	protected void saveMarkImage() {
		// The marks are drawn onto a drawing-cache snapshot of bodyView, so the saved JPEG shows
		// page and marks together; with no mark bitmap nothing is written and markImagePath keeps
		// its earlier value.
		Bitmap bmp = paintCanvas.getMarkBitmap();
		if (bmp == null) {
			return;
		}

		FileOutputStream fos = null;
		try {
			bodyView.setDrawingCacheEnabled(true);
			bodyView.buildDrawingCache();
			Bitmap b2 = bodyView.getDrawingCache();

			Canvas bodyCanvas = new Canvas(b2);
			Matrix matrix = new Matrix();
			// An identity matrix places the overlay at the snapshot's top-left corner without
			// scaling.
			bodyCanvas.drawBitmap(bmp, matrix, null);
			// The quoted 'MARK' is a literal prefix followed by the current date and time, so each
			// save gets a new file name.
			markImagePath = AppUtils.getStoragePath(StorageDir.Pictures, true)
					+ DateUtils.formatNow("'MARK'_yyyyMMdd_HHmmss") + ".jpg"; // 设置保存的文件路径
			fos = new FileOutputStream(markImagePath);// 写文件
			b2.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			Log.d(TAG, "filepath---" + markImagePath);

			markImagePaths.add(markImagePath);

		} catch (Exception e) {
			Log.d(TAG, "saveMark Error", e);
			activity.showToast("提交错误:" + e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		// Runs after the finally block, so the cache is released whether or not the write
		// succeeded.
		bodyView.destroyDrawingCache();

	}

	/**
	 * build file info for submit test paper.
	 */
	protected SendMessageRequest buildSubmitRecord() {
		SendMessageRequest result = new SendMessageRequest();
		// The current user is set as receiver; the paper and send ids come from the loaded
		// paperInfo.
		result.setReceiveId(UserSession.getUserId());
		result.setPaperId(paperInfo.getPaper_id());
		result.setClassId(UserSession.getCurrentUser().getClassid());
		result.setSendId(paperInfo.getSend_id());
		return result;
	}

	/** 提交试卷 . */
	protected void submitPaper() {
		if (!isNetworkAvailable()) {
			showLongToast(R.string.no_connection);
			return;
		}
		loadingDialog = DialogUtils.createLoadingDialog(context, "正在提交");
		AppUtils.hideKeyboard(activity);
		// Class name plus user id plus paper id lets only one submission per user and paper run at
		// a time.
		String key = SendMessageTask.class.getName() + UserSession.getUserId()
				+ paperInfo.getPaper_id();
		loadingDialog = DialogUtils.createLoadingDialog(context,
				context.getString(R.string.Submitting));

		if (!delegate.isTaskRunning(key)) {

			// Saving first makes markImagePath refer to the new file before it is attached to the
			// request.
			saveMarkImage();
			String message = UserSession.getUserName() + "批改了"
					+ exam.getUsername() + "的试卷" + " ("
					+ paperInfo.getPaper_name() + ")";
			SendMessageRequest info = buildSubmitRecord();
			info.setComment(message);
			info.addFile(markImagePath);

			submitTask = new SendMessageTask(null, info);
			submitTask.setDialog(loadingDialog);
			// 加入到任务管理器
			delegate.addTask(submitTask, key);
			submitTask.executeDefault();
		}
	}

	@Override
	protected void exitPaintMode() {
		updateMenu();
		paintCanvas.clearCanvas();
		paintCanvas.setVisibility(View.GONE);
	}

	protected void updateMenu() {
		pathMenu.collapse();
		// Collapsing before replacing the items avoids laying out the new set while the menu is
		// expanded.
		pathMenu.setMenuItems(showWebView ? paintMenuItems2 : resetMenuItems);
		pathMenu.layoutItems();
	}

	protected void switchMode(boolean isResulView) {
		this.showWebView = isResulView;
		updateMenu();
		webView.setVisibility(isResulView ? View.VISIBLE : View.GONE);
		// Only the hidden state pauses the web view; showing it again does not call onResume here.
		if (!isResulView) {
			webView.onPause();
		}
		draftPager.setVisibility(isResulView ? View.GONE : View.VISIBLE);
		if (isResulView) {
			titleView.setText(this.paperInfo.getPaper_name());
		}
	}

	@Override
	protected void showPaperInfo(PaperInfo paper) {
		super.showPaperInfo(paper);
		// The value is divided by 60 and rounded up: 125 gives 2.083, shown as "3分钟".
		double min = (paper.getConsume_time() / 60.0);
		examTimesView.setText(((int) Math.ceil(min)) + "分钟");

		titleView.setText(paper.getPaper_name());

		totalScoreView.setText(String.valueOf(paper.getTotal_score()));
		paperScoreView.setText(String.valueOf(paper.getPaper_score()));
	}

	protected void buildPraxesItems() {
		for (int i = 0; i < praxesList.size(); i++) {
			PaperPraxes pp = praxesList.get(i);
			PraxesAnswer model = new PraxesAnswer(pp);
			praxesModelList.add(model);
		}
	}

	protected void setPraxesList(List<PaperPraxes> praxes_list) {
		// A null list keeps the previous questions but still reloads the template.
		if (praxes_list != null) {
			praxesList.clear();
			praxesModelList.clear();
			praxesList.addAll(praxes_list);
			buildPraxesItems();
		}
		loadPaperHtml();
	}

	protected void loadPaperHtml() {
		webView.loadDataWithBaseURL(Config.getIp(),
				PraxesRenderer.mainTmpl, "text/html", "UTF-8", null);

	}

	protected String buildPaperHtml() {
		String result = "";
		// 渲染模式
		int mode = 2;
		if (ResourceType.Survey.value.equals(exam.getResource_type())) {
			mode = 21;
		}
		if (position > -1) {
			// The answer is null when position is past the model list; any exception thrown while
			// rendering is caught in getContent.
			PraxesAnswer praxesAnswer = position < praxesModelList.size() ? praxesModelList.get(position) : null;
			result = PraxesRenderer.renderPraxes(praxesList.get(position),
						praxesAnswer, position, null, mode, true);

		} else {

			result = PraxesRenderer.renderPraxesList(praxesList,
					praxesModelList, null, mode, true);
		}

		return result;

	}

	@Override
	protected void loadPaperData() {
		// Surveys have no score row, so it is hidden for them and shown for every other resource
		// type.
		if (ResourceType.Survey.value.equals(exam.getResource_type())) {
			scoreLayout.setVisibility(View.GONE);
		}else{
			scoreLayout.setVisibility(View.VISIBLE);
		}
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context,
					context.getString(R.string.Loading));
			String loadPaperTaskKey = LoadPaperInfoTask.class.getName();
			// The task keys are plain class names, so a second request while a load of the same
			// kind is running is skipped.
			if (!delegate.isTaskRunning(loadPaperTaskKey)) {
				paperLoadTask = new LoadPaperInfoTask();
				delegate.addTask(paperLoadTask);
				paperLoadTask.start(new String[] { exam.getPaper_id(),
						exam.getMy_examination_id(), "true" });

			}
			String examTaskKey = LoadStudentPaperResultTask.class.getName();
			if (!delegate.isTaskRunning(examTaskKey)) {
				examDataTask = new LoadStudentPaperResultTask();
				examDataTask.setDialog(loadingDialog);
				// 加入到任务管理器
				delegate.addTask(examDataTask);
				// The loading dialog is attached only to the result task, so its progress is tied
				// to that task.
				examDataTask.start(new String[] { exam.getPaper_id(),
						exam.getMy_examination_id(), exam.getUser_id(), null });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
		// The paint menu set is installed whether or not the network was available.
		pathMenu.setMenuItems(paintMenuItems2);
		pathMenu.layoutItems();
	}

	class PaperContentJsObject extends AbsctracJSObject {

		@Override
		public String getContent() {
			// On failure the empty string is returned, so the page receives no content rather than
			// an error.
			String html = "";
			try {
				html = buildPaperHtml();
			} catch (Exception e) {
				Log.d(TAG, "getContent", e);
			}

			return html;
		}
	}

}
