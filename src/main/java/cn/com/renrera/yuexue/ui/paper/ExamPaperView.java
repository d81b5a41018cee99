/*
 * Student-side exam screen built on the teacher view: showPaper keeps the first paper it gets, and
 * loadPaper binds any stored PaperInfo, then starts background tasks that receive the paper and
 * load its questions. The status in paperInfo drives refreshStatusView, which switches between the
 * start button, a back-only menu, the score panel and a grid of classmates loaded by
 * LoadStudyStatusTask. When questions arrive for a timed paper being answered, a CountdownTask on
 * the shared Timer posts messages 1, 2 and 4 to handleMessage, and message 4 submits the paper.
 * Saving and submitting go through SaveExamTask, and mergeResults copies returned result ids onto
 * the loaded questions.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.StudyPaperViewActivity;
import cn.com.renrera.yuexue.adapter.CompletedStudentAdapter;
import cn.com.renrera.yuexue.dao.ExamPaperDao;
import cn.com.renrera.yuexue.dao.PaperInfoDao;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.model.StudyStatus;
import cn.com.renrera.yuexue.task.LoadPaperInfoTask;
import cn.com.renrera.yuexue.task.LoadStudyStatusTask;
import cn.com.renrera.yuexue.task.ReceivePaperTask;
import cn.com.renrera.yuexue.task.SaveExamTask;
import cn.com.renrera.yuexue.task.StartExamTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.PaperStatus;
import cn.com.renrera.yuexue.view.ResourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 学生试卷
 *
 */
public class ExamPaperView extends TeacherExamPaperView {
	static final String TAG = ExamPaperView.class.getSimpleName();

	protected TextView totalScoreView;
	protected TextView paperScoreView;

	protected ViewGroup stuScoreLayout;

	protected GridView examGridView;
	protected LinearLayout clpLayout;

	/**
	 * Set once by showPaper; later calls leave it as it is while it is non-null, so the view keeps
	 * its first paper.
	 */
	protected ExamPaper examPaper;

	protected ReceivePaperTask paperInitTask;
	protected SaveExamTask paperSaveTask;
	protected TaskCallback itemClickListener;
	protected TaskCallback pageChangeListener;
	protected LoadStudyStatusTask resultListTask;

	protected CompletedStudentAdapter gridAdapter;

	/**
	 * Working items 1–3 (draft, save, submit) are shown while answering; viewing items 21 (toggle
	 * draft view) and 99 (back) are shown otherwise; onMenuItemClick dispatches on these ids.
	 */
	protected List<MenuItem> workingMenuItems = new ArrayList<MenuItem>();
	protected List<MenuItem> viewingMenuItems = new ArrayList<MenuItem>();

	protected TimerTask limitTimerTask;

	/**
	 * Classmates' study statuses for the grid; refreshGrid hands them to the adapter, and
	 * refreshUserList shows the grid only when there is at least one.
	 */
	List<StudyStatus> allUsers = new ArrayList<StudyStatus>();

	/**
	 * True while the working menu is in use; setStartState sets it and exitPaintMode reads it to
	 * restore the matching menu.
	 */
	protected boolean workingMode = false;

	/**
	 * Runs the countdown task; notifyFinished, a submit in saveExam and mergeResults call cancel
	 * on it.
	 */
	protected Timer timer = new Timer();

	@Override
	public void showPaper(AbstractPaper paper) {
		// Hides the host callback's right-hand button before loading starts.
		if (callback != null) {
			callback.notifyRightButton(false);
		}
		// Only the first paper is taken, and it must be an ExamPaper or the cast fails.
		if (examPaper == null) {
			examPaper = (ExamPaper) paper;
			loadPaper();
		}
	}

	@Override
	protected void inflateView() {
		// The student view starts in the answering state; refreshStatusView clears it once the
		// paper is submitted, pending or complete.
		examStarted = true;
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.stu_exam_paper, null);
		// Templates are loaded here so that buildExamContent can render the questions through
		// PraxesRenderer later.
		PraxesRenderer.loadTemplates(context);
		initMenuItems();
		bindViews();
		initWebView();
		bindListeners();
	}

	@Override
	protected void bindViews() {
		super.bindViews();
		stuScoreLayout = (ViewGroup) rootView.findViewById(R.id.stu_score_ly);
		totalScoreView = (TextView) rootView.findViewById(R.id.total_score_tv);
		paperScoreView = (TextView) rootView.findViewById(R.id.paper_score_tv);
		examGridView = (GridView) rootView.findViewById(R.id.clp_stuseestu_gv);
		clpLayout = (LinearLayout) rootView.findViewById(R.id.clp_ll);

		// The grid shows the classmates in allUsers once refreshGrid replaces the adapter's data.
		gridAdapter = new CompletedStudentAdapter(context);
		examGridView.setAdapter(gridAdapter);
		// A transparent selector removes the highlight when a grid cell is tapped.
		examGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Opens StudyPaperViewActivity for one classmate: builds a StuExamPaper from the status's
	 * user, portrait, exam and paper ids plus this paper's resource type, sends it as
	 * "bc.param.obj" with extraType 24 and an empty bundle, and starts it for a result with
	 * request code 10 and a fade transition.
	 */
	void showStudentStatus(StudyStatus status) {
		Log.d(TAG, "showStatusStart-----");
		StuExamPaper paper = new StuExamPaper();
		paper.setUser_id(status.getUserid());
		paper.setUsername(status.getUsername());
		paper.setPortrait(status.getPortrait());
		paper.setMy_examination_id(status.getExamId());
		paper.setPaper_id(status.getPaper_id());
		paper.setResource_type(examPaper.getResource_type());
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		intent.putExtra("bc.param.obj", paper);
		intent.putExtra("extraType", 24);
		intent.putExtra("extraParams", bundle);
		intent.setClass(context, StudyPaperViewActivity.class);
		activity.startActivityForResult(intent, 10);
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();

		examGridView
				.setOnItemClickListener(new ExamUserItemClickListener(this));

		// Each callback is created and registered with the activity only while its field is null,
		// so calling bindListeners again adds no duplicates.
		if (itemClickListener == null) {
			itemClickListener = new ExamSaveExamCallback(
					this);
			activity.addListener(itemClickListener);
		}

		if (pageChangeListener == null) {
			pageChangeListener = new ExamLoadStatusCallback(this);
			activity.addListener(pageChangeListener);
		}
	}

	/**
	 * 初始化菜单
	 */
	@Override
	protected void initMenuItems() {
		super.initMenuItems();
		workingMenuItems.add(new MenuItem(
				1, "草稿",
				R.drawable.path_draft_select));
		workingMenuItems.add(new MenuItem(
				2, "保存",
				R.drawable.path_save_select));
		workingMenuItems.add(new MenuItem(
				3, "提交",
				R.drawable.path_submit_select));

		// Viewing items are cleared before they are added, so repeat calls still leave two
		// entries.
		viewingMenuItems.clear();
		viewingMenuItems.add(new MenuItem(
				21, "草稿",
				R.drawable.path_draft_select));
		viewingMenuItems.add(new MenuItem(
				99, "返回",
				R.drawable.path_exit_select));
	}

	@Override
	public void onMenuItemClick(MenuItem menuItem) {
		// Ids 2, 3 and 21 are handled here; every other id, including 1 and 99, goes to the
		// parent.
		switch (menuItem.getId()) {
		case 2:
			saveExam(false);
			break;
		case 3:
			confirmSubmit();
			break;
		case 21:
			toggleResultView();
			break;
		default:
			super.onMenuItemClick(menuItem);
			break;
		}
	}

	/**
	 * 正文编辑状态
	 */
	@Override
	protected void enterBodyMode() {
		super.enterBodyMode();
		startLayout.setVisibility(View.GONE);
	}

	/**
	 * 退出正文编辑状态
	 */
	@Override
	protected void exitBodyMode() {
		super.exitBodyMode();

		// The start panel comes back for surveys, and for any paper whose status is neither SUBMIT
		// nor PENDING; a submitted or pending paper keeps it hidden.
		if (ResourceType.Survey.value.equals(examPaper.getResource_type())
				|| (!PaperStatus.SUBMIT.value.equals(paperInfo.getStatus()) && !PaperStatus.PENDING.value
						.equals(paperInfo.getStatus()))) {
			startLayout.setVisibility(View.VISIBLE);
		} else {
			startLayout.setVisibility(View.GONE);
		}

		examMode = false;
	}

	@Override
	protected void exitPaintMode() {
		// The draft is saved before the canvas is cleared so the drawing is kept; the menu then
		// returns to the working or default items according to workingMode.
		saveDraft();
		pathMenu.collapse();
		pathMenu.setMenuItems(workingMode ? workingMenuItems : defaultMenuItems);
		pathMenu.layoutItems();

		bodyTitleText.setText(paperInfo.getPaper_name());
		markCanvas.clearCanvas();
		markCanvas.setVisibility(View.GONE);
	}

	/**
	 * 显示只能返回的菜单
	 */
	protected void showBackOnlyMenu() {
		// Replaces the default menu with a single back item, id 99, which onMenuItemClick passes
		// to the parent.
		defaultMenuItems.clear();
		defaultMenuItems.add(new MenuItem(
				99, "返回",
				R.drawable.path_submit_select));
	}

	/**
	 * 同时更新对象和数据库的状态
	 * 
	 * @param status
	 */
	protected void updateStatus(String status) {
		// The status is set on the object and written through ExamPaperDao before the refresh;
		// refreshStatusView itself reads the status of paperInfo, not examPaper.
		examPaper.setStatus(status);
		ExamPaperDao paperDao = new ExamPaperDao();
		paperDao.save(examPaper);
		refreshStatusView();
	}

	/**
	 * 通过试卷信息更新显示内容
	 * 
	 * @param paperInfo
	 *            试卷信息
	 */
	@Override
	protected void bindPaperInfo(PaperInfo paperInfo) {
		super.bindPaperInfo(paperInfo);
		// Copies the info's status onto the paper, which also saves it and refreshes the view.
		updateStatus(paperInfo.getStatus());
	}

	/**
	 * 更新视图显示状态
	 */
	protected void refreshStatusView() {
		// SUBMIT or PENDING: answering stops, the result icon and back-only menu are shown, and
		// classmates are loaded. COMPLETE does the same and also fills the total and paper scores
		// unless the paper is a survey. Any other status shows the start icon, and shows the start
		// panel only when the base content is visible.
		if (PaperStatus.SUBMIT.value.equals(paperInfo.getStatus())
				|| PaperStatus.PENDING.value.equals(paperInfo.getStatus())) {
			examStarted = false;

			startLayout.setVisibility(View.VISIBLE);
			startButton
					.setBackgroundResource(R.drawable.icon_exam_result);

			showBackOnlyMenu();
			refreshUserList();
			loadCompletedData();
		} else if (PaperStatus.COMPLETE.value.equals(paperInfo.getStatus())) {
			startLayout.setVisibility(View.VISIBLE);
			startButton
					.setBackgroundResource(R.drawable.icon_exam_result);
			examStarted = false;

			if (!ResourceType.Survey.value.equals(examPaper.getResource_type())) {
				stuScoreLayout.setVisibility(View.VISIBLE);
				totalScoreView.setText(String
						.valueOf(paperInfo.getTotal_score()));
				paperScoreView.setText(String
						.valueOf(paperInfo.getPaper_score()));
			}

			showBackOnlyMenu();
			refreshUserList();
			loadCompletedData();

		} else {
			startButton
					.setBackgroundResource(R.drawable.icon_exam_start);
			if (baseContentLayout.getVisibility() == View.VISIBLE) {
				startLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void refreshUserList() {

		Log.d(TAG, "allUsers.size()" + allUsers.size());
		// The grid is made visible here but never hidden, so an empty list leaves its earlier
		// visibility.
		if (allUsers.size() > 0) {
			clpLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置试卷状态
	 */
	@Override
	protected void setStartState(boolean started) {
		// Started hides the intro panels and shows the web view with the working or viewing menu,
		// chosen by examStarted, which workingMode then copies. Not started hides the body, shows
		// the result icon and clears workingMode.
		baseContentLayout.setVisibility(started ? View.GONE : View.VISIBLE);
		startLayout.setVisibility(started ? View.GONE : View.VISIBLE);
		if (started) {
			showBodyView();
			webView.setVisibility(View.VISIBLE);
			draftViewPager.setVisibility(View.GONE);
			pathMenu.setMenuItems(examStarted ? workingMenuItems
					: viewingMenuItems);
			pathMenu.layoutItems();
			workingMode = examStarted;
		} else {
			bodyLayout.setVisibility(View.GONE);
			startButton
					.setBackgroundResource(R.drawable.icon_exam_result);
			workingMode = false;
		}
	}

	protected void loadCompletedData() {
		Log.d(TAG, "initDateCpl");
		Log.d(TAG, UserSession.getCurrentUser().getClassid());
		Log.d(TAG, paperInfo.getSend_id());
		// Starts LoadStudyStatusTask with the user's class id, the paper's send id and "50" unless
		// one is running; without network only a toast is shown.
		if (isNetworkAvailable()) {

			if (!delegate.isTaskRunning(LoadStudyStatusTask.class.getName())) {
				resultListTask = new LoadStudyStatusTask();
				delegate.addTask(resultListTask);
				resultListTask.start(new String[] {
						UserSession.getCurrentUser().getClassid(),
						paperInfo.getSend_id(), "50" });
			}

		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * 更新列表视图
	 */
	protected void refreshGrid() {
		// The adapter takes the full list each time, then the grid's visibility is rechecked.
		gridAdapter.replaceStudents(allUsers);
		gridAdapter.notifyDataSetChanged();
		refreshUserList();
	}

	/**
	 * 切换查看草稿或返回试卷
	 */
	protected void toggleResultView() {
		// Flips examMode: when on, the web view is hidden and paused and the draft pager opens at
		// page 0; draft views are built only once, guarded by answerLocked.
		examMode = !examMode;

		if (examMode) {
			webView.setVisibility(View.GONE);
			webView.onPause();
			draftViewPager.setVisibility(View.VISIBLE);
			if (!answerLocked) {
				answerLocked = true;
				buildDraftViews();
			}
			fileViewing = false;
			draftAdapter.setViews(draftViews);
			draftAdapter.notifyDataSetChanged();
			draftViewPager.setCurrentItem(0);
		} else {
			webView.setVisibility(View.VISIBLE);
			draftViewPager.setVisibility(View.GONE);
		}
	}

	@Override
	protected void startExam() {
		AppUtils.hideKeyboard(activity);

		// Questions already loaded are shown at once; otherwise StartExamTask is started with "1"
		// while answering and "0" when only viewing.
		if (praxesList.size() > 0) {
			setStartState(true);
			showPraxesPage();
		} else {
			if (isNetworkAvailable()) {
				setStartState(true);
				if (!delegate.isTaskRunning(StartExamTask.class.getName())) {
					loadingDialog = DialogUtils.createLoadingDialog(context,
							context.getString(R.string.Loading));
					examLoadTask = new StartExamTask(examPaper.getPaper_id(),
							examPaper.getExamId(), null);
					examLoadTask.setDialog(loadingDialog);
					delegate.addTask(examLoadTask);
					examLoadTask.start(new String[] { examStarted ? "1" : "0" });
				}
			} else {
				showLongToast(R.string.no_connection);
			}
		}
	}

	/**
	 * Runs on the Timer thread once per second and talks to the UI through handler: message 4 five
	 * seconds after time runs out (then the task cancels itself), message 1 with the seconds left
	 * during the last minute, and message 2 with the whole minutes left each time a minute passes.
	 */
	class CountdownTask extends TimerTask {
		private long startTime;
		private int lastMinute = -1;
		private int remainingMillis;

		public CountdownTask(int remainSeconds, int consumeSeconds) {
			// The first argument is counted as minutes and the second as seconds already used: 30
			// and 600 give 1,800,000 − 600,000 = 1,200,000 ms.
			remainingMillis = remainSeconds * 60 * 1000 - consumeSeconds * 1000;
			startTime = System.currentTimeMillis();
		}

		@Override
		public void run() {
			if (remainingMillis > 0) {
				// Elapsed time since construction; the int cast holds for about 24 days.
				int consumeTime = (int) (System.currentTimeMillis() - startTime);
				int delta = remainingMillis - consumeTime;
				if (delta <= 0) {
					Message message = new Message();
					message.what = 4;
					activity.showLongToast("5秒后自动提交试卷");
					handler.sendMessageDelayed(message, 5 * 1000);
					cancel();
				} else if (delta <= 1 * 60 * 1000) {
					Message message = new Message();
					message.what = 1;
					message.arg1 = delta / 1000;
					if (message.arg1 == 59){
						activity.showLongToast("1分钟");
					}
					if (message.arg1 == 10){
						activity.showLongToast("10秒后答题时间结束");
					}
					handler.sendMessage(message);
				} else {
					// minute counts elapsed whole minutes, so message 2 goes out once per minute,
					// and on the first tick too, because lastMinute starts at -1; 1,200,000 ms
					// remaining and 1,000 elapsed gives 1,199,000 / 60,000 = 19.
					int minute = consumeTime / (1 * 60 * 1000);
					if (minute != lastMinute) {
						lastMinute = minute;
						Message message = new Message();
						message.what = 2;
						message.arg1 = delta / (60 * 1000);
						handler.sendMessage(message);
					}
				}
			}
		}
	}

	@Override
	protected void onPraxesLoaded(List<PaperPraxes> paperPraxeses) {
		super.onPraxesLoaded(paperPraxeses);

		// A paper that is still INIT or RECEIVED becomes WORKING once its questions arrive.
		if (PaperStatus.INIT.value.equals(examPaper.getStatus())
				|| PaperStatus.RECEIVED.value.equals(examPaper.getStatus())) {
			updateStatus(PaperStatus.WORKING.value);
		}

		// The countdown runs only for a timed paper that is being answered; it first ticks after
		// one second and then once every second.
		if (examStarted && paperInfo.getLimit_times() > 0) {
			// A TimerTask that has been cancelled cannot be scheduled again. The existing task is
			// cancelled here and a new one is passed to schedule.
			if (limitTimerTask != null) {
				limitTimerTask.cancel();
			}
			limitTimerTask = new CountdownTask(
					paperInfo.getLimit_times(), paperInfo.getConsume_time());
			timer.schedule(limitTimerTask, 1000, 1000);
		}
	}

	@Override
	protected String buildExamContent() {
		// Surveys pass 10 to the renderer and other papers pass 0; results are shown when
		// show_result is "Y", in any letter case.
		String content = PraxesRenderer.renderPraxesList(praxesList,
				praxesItemList, examPaper.getStatus(),
				ResourceType.Survey.value.equals(examPaper.getResource_type()) ? 10
						: 0, "Y".equalsIgnoreCase(paperInfo.getShow_result()));
		return content;
	}

	@Override
	public void notifyFinished() {
		// While answering with a question left unanswered, a dialog asks before leaving; otherwise
		// the timer stops and the parent finishes.
		String unFinish = getUnfinishedMessage();
		if (examStarted && !StringUtils.isEmpty(unFinish)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(unFinish);
			builder.setPositiveButton("返回", new ExamConfirmClickListener(this));
			builder.setNegativeButton("取消", new ExamDismissListener(this));
			builder.create().show();
		} else {
			timer.cancel();
			super.notifyFinished();
		}
	}

	protected String getUnfinishedMessage() {
		// Returns a message naming the first incomplete question, counted from 1, so index 2 gives
		// "问题3尚未完成"; it returns null when every item is complete or the list is empty.
		for (int i = 0; i < praxesItemList.size(); i++) {
			if (!praxesItemList.get(i).isComplete()) {
				return "问题" + (i + 1) + "尚未完成";
			}
		}
		return null;
	}

	protected void confirmSubmit() {
		// The paper is submitted at once when every question is complete; otherwise the dialog
		// names the first unfinished one and its listeners decide.
		String unFinish = getUnfinishedMessage();
		if (StringUtils.isEmpty(unFinish)) {
			saveExam(true);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(unFinish);
			builder.setPositiveButton("交卷", new ExamRetryClickListener(this));
			builder.setNegativeButton("取消", new ExamCloseListener(this));
			builder.create().show();
		}
	}

	@Override
	protected void loadPaper() {
		PaperInfoDao paperInfoDao = new PaperInfoDao();
		// The stored PaperInfo is bound first so the status shows even without network.
		PaperInfo paperInfo = paperInfoDao.findById(examPaper.getExamId());
		if (paperInfo != null) {
			bindPaperInfo(paperInfo);
		}
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context,
					context.getString(R.string.Loading));
			// Only a paper still in INIT also gets ReceivePaperTask; LoadPaperInfoTask then
			// fetches the questions if one is not already running.
			if (PaperStatus.INIT.value.equals(examPaper.getStatus())) {
				if (!delegate.isTaskRunning(ReceivePaperTask.class.getName())) {
					paperInitTask = new ReceivePaperTask(examPaper);
					delegate.addTask(paperInitTask);
					paperInitTask.executeDefault();
				}
			}
			if (!delegate.isTaskRunning(LoadPaperInfoTask.class.getName())) {
				praxesLoadTask = new LoadPaperInfoTask();
				praxesLoadTask.setDialog(loadingDialog);
				delegate.addTask(praxesLoadTask);
				// Results are asked for ("true") when the resource type is "20" or the paper is
				// COMPLETE; otherwise the flag is empty.
				String showResult = "20".equals(examPaper.getResource_type())
						|| PaperStatus.COMPLETE.value
								.equals(examPaper.getStatus()) ? "true" : "";
				praxesLoadTask.start(new String[] { examPaper.getPaper_id(),
						examPaper.getExamId(), showResult });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * 保存或提交试卷
	 * 
	 * @param submit
	 *            为 true 时提交试卷，否则只保存
	 */
	protected void saveExam(boolean submit) {
		if (isNetworkAvailable()) {
			loadingDialog = DialogUtils.createLoadingDialog(context,
					submit ? "正在提交试题" : "正在保存试题");
			// Nothing starts while a save is running; a submit stops the timer before the task
			// starts, and the task gets the answer items and the saved draft paths.
			if (!delegate.isTaskRunning(SaveExamTask.class.getName())) {
				if (submit) {
					timer.cancel();
				}
				paperSaveTask = new SaveExamTask(examPaper.getPaper_id(),
						examPaper.getExamId(), submit);
				paperSaveTask.setDialog(loadingDialog);
				paperSaveTask.setPraxesAndIds(praxesItemList, savedDraftPaths);
				delegate.addTask(paperSaveTask);
				paperSaveTask.executeDefault();
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1 shows the seconds left in red, 2 the minutes left, and 4 submits unless paperInfo
		// already shows SUBMIT, so an earlier manual submit is not repeated.
		if (msg.what == 1) {
			examTimesText.setTextColor(Color.RED);
			examTimesText.setText(msg.arg1 + "秒");
		} else if (msg.what == 2) {
			examTimesText.setText(msg.arg1 + "分钟");
		} else if (msg.what == 4) {// 答题时间结束，自动提交
			if (!PaperStatus.SUBMIT.value.equals(paperInfo.getStatus())) {
				saveExam(true);
			}
		}
	}

	protected void mergeResults(List<PaperPraxes> results, boolean submit) {
		// A null list changes nothing; the draft paths are cleared for any non-null result.
		if (results != null) {

			savedDraftPaths.clear();
			if (submit) {
				// On submit the timer and any pending message 4 are removed before the status
				// becomes SUBMIT, so the countdown cannot submit a second time; the view then
				// switches to the result state.
				timer.cancel();

				handler.removeMessages(4);
				paperInfo.setStatus(PaperStatus.SUBMIT.value);
				updateStatus(PaperStatus.SUBMIT.value);
				setStartState(false);

				refreshStatusView();
			}

			// Copies a non-empty server result id onto each question whose praxes id matches the
			// result's praxes id.
			for (PaperPraxes praxesObj : praxesList) {
				for (PaperPraxes resultObj : results) {
					String resultId = resultObj.getResult_id();
					if (StringUtils.isNotEmpty(resultId)
							&& praxesObj.getPaper_praxes_id() != null
							&& praxesObj.getPaper_praxes_id().equals(resultObj
									.getPaper_praxes_id())) {

						praxesObj.setResult_id(resultObj.getResult_id());
					}
				}
			}
		}
	}

}
