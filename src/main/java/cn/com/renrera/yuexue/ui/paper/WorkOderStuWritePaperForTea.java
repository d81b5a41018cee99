/*
 * Teacher-side marking screen built on WorkOderStuWritePaper that steps through the students of
 * one sent paper. requestPaper loads the paper and then starts the student list load. The
 * nextButton2 and prevButton2 buttons move currentIndex between students: they first save the
 * current mark bitmap to a file and start its upload, then show that student's cached messages or
 * request them. Messages are cached in messagesByUser under user ids and under examination ids. A
 * draft mark is loaded only after both pageLoaded and dataReady are true, preferring a local file
 * over the network image.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.model.WorkOrderComplStuMode;
import cn.com.renrera.yuexue.task.CorrectDraftTask;
import cn.com.renrera.yuexue.task.LoadWorkOrderStuTask;
import cn.com.renrera.yuexue.task.SaveTeacherPaperMarkTask;
import cn.com.renrera.yuexue.ui.paper2.PraxesRenderer;
import cn.com.renrera.yuexue.view.DrawTool;
import cn.com.renrera.yuexue.view.LineStyle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Injectable
public class WorkOderStuWritePaperForTea extends WorkOderStuWritePaper {

	/**
	 * These two arrows move between students, not between questions; their clicks are handled in
	 * onClick.
	 */
	@InjectView(viewId = R.id.rightbutt)
	protected ImageView nextButton2 = null;
	@InjectView(viewId = R.id.leftbutt)
	protected ImageView prevButton2 = null;
	/**
	 * 作业加载回调
	 */
	protected TaskCallback paperListListener;

	protected TaskCallback markSaveListener;

	protected TaskCallback examinationListener;
	/**
	 * 学生作业任务
	 */
	protected LoadWorkOrderStuTask paperListTask;
	/**
	 * 批阅草稿查询任务
	 */
	protected CorrectDraftTask examinationTask;

	/**
	 * 批阅草稿保存任务
	 */
	protected SaveTeacherPaperMarkTask saveMarkTask;
	/**
	 * 学生页码索引
	 */
	protected int currentIndex = 0;

	/**
	 * The current student's messages grouped by paper_praxes_id; rebuilt by groupMessagesByPraxis
	 * and stored in messagesByUser under the user id.
	 */
	protected Map<String, List<Message>> messagesByPraxis;

	/**
	 * Mark message lists keyed by examination id joined to question id, so examination E1 and
	 * question P3 give the key E1P3; stored in messagesByUser under the examination id.
	 */
	protected Map<String, List<Message>> messagesByExamPraxis;

	/**
	 * The mark list for the current student and question; its element 0 carries the local mark
	 * path and the changed flag.
	 */
	protected List<Message> currentMessages = null;

	protected List<WorkOrderComplStuMode> studentList = new ArrayList<WorkOrderComplStuMode>();

	/**
	 * Shared cache holding two kinds of entries: under a user id, a map keyed by question id;
	 * under an examination id, a map keyed by examination plus question id.
	 */
	protected Map<String, Map<String, List<Message>>> messagesByUser = new HashMap<String, Map<String, List<Message>>>();

	@Override
	protected int getLayoutId() {
		return R.layout.workorder_tea_tabulation;
	}

	protected void initWidgets() {
		super.initWidgets();

	}

	protected boolean isEditable() {
		return true;
	}

	/**
	 * The class, paper and send ids are copied from taskModel first, because clampPageIndex passes
	 * them to the student-list task right after super.requestPaper.
	 */
	protected void requestPaper() {
		editable = false;
		examId = "";
		classId = taskModel.getClassid();
		paperId = taskModel.getPaper_id();

		sendId = taskModel.getSend_id();

		super.requestPaper();

		clampPageIndex();
	}

	/**
	 * pageIndex must be valid in both praxesList and pageAnswers, or get throws an
	 * IndexOutOfBoundsException.
	 */
	protected void loadCurrentPage() {
		currentPraxes = praxesList.get(pageIndex);
		currentAnswer = pageAnswers.get(pageIndex);
		webView.loadDataWithBaseURL(Config.getIp(), PraxesRenderer.mainTmpl,
				"text/html", "UTF-8", null);
	}

	protected void bindListeners() {
		super.bindListeners();
		nextButton2.setOnClickListener(this);
		prevButton2.setOnClickListener(this);
		scrollView.setScrollViewListener(this);

		// Each listener is created and registered with the activity only while its field is null,
		// so calling bindListeners again does not register a second copy.
		if (paperListListener == null) {
			paperListListener = new LoadStuWorkOrderCallback(this);
			activity.addListener(paperListListener);
		}

		if (markSaveListener == null) {
			markSaveListener = new LoadCorrectDraftCallback(this);
			activity.addListener(markSaveListener);
		}
		if (examinationListener == null) {
			examinationListener = new SavePaperMarkCallback(this);
			activity.addListener(examinationListener);
		}

	}

	/**
	 * 刷新学生列表
	 */
	protected void clampPageIndex() {

		// Without a network connection only a toast is shown; while a LoadWorkOrderStuTask is
		// already running, nothing new is started or shown.
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadWorkOrderStuTask.class.getName())) {

				loadingDialog = DialogUtils.createLoadingDialog(context,
						context.getString(R.string.Loading));
				paperListTask = new LoadWorkOrderStuTask();
				paperListTask.setDialog(loadingDialog);
				delegate.addTask(paperListTask);
				paperListTask.start(new String[] { classId, paperId, sendId });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/**
	 * Fills the adapter with the current student's messages for the current question, taken from
	 * the user-id entry of messagesByUser; that entry must exist, or the chained get fails on
	 * null. With no students the adapter is left alone, but dataReady still becomes true before
	 * the draft load is tried.
	 */
	protected void refreshStudentAdapter() {
		if (studentList.size() > 0) {
			listAdapter.replaceItems(messagesByUser.get(studentList.get(currentIndex).getUserid()).get(currentPraxes
					.getPaper_praxes_id()));
			listAdapter.notifyDataSetChanged();
		}

		dataReady = true;
		loadDraftIfReady();
	}

	/**
	 * Finds the mark list for the current student's examination and question. There are three
	 * cases: if the list exists and is not empty, the paths come from its element 0; if it exists
	 * but is empty, it is left as it is; if it is missing, a list holding one empty Message is
	 * stored. In the last two cases both paths stay null.
	 */
	protected void loadStudentMarks() {
		String local = null;
		String url = null;
		Map<String, List<Message>> examPraxesMessages = messagesByUser
				.get(studentList.get(currentIndex).getMy_examination_id());
		if (examPraxesMessages != null) {

			List<Message> praxesMessages = examPraxesMessages.get(
					studentList.get(currentIndex).getMy_examination_id() + currentPraxes.getPaper_praxes_id());

			if (praxesMessages != null && praxesMessages.size() > 0) {
				local = praxesMessages.get(0).getLocalmarkpath();
				url = praxesMessages.get(0).getTeacher_draf_path();
			} else if (praxesMessages == null) {
				praxesMessages = new ArrayList<Message>();
				Message tmpMessages = new Message();
				praxesMessages.add(tmpMessages);

				examPraxesMessages.put(studentList.get(currentIndex).getMy_examination_id() + currentPraxes
						.getPaper_praxes_id(), praxesMessages);

			}

		} else {
			// No entry exists for this examination, so a new map holding only the placeholder list
			// is stored under the examination id; this also replaces the messagesByExamPraxis
			// field.
			messagesByExamPraxis = new HashMap<String, List<Message>>();
			List<Message> praxesMessages = new ArrayList<Message>();
			Message tmpMessages = new Message();
			praxesMessages.add(tmpMessages);

			messagesByExamPraxis.put(
					studentList.get(currentIndex).getMy_examination_id() + currentPraxes.getPaper_praxes_id(),
					praxesMessages);
			messagesByUser.put(studentList.get(currentIndex).getMy_examination_id(), messagesByExamPraxis);
		}

		// Reading back through the cache makes currentMessages the same list object that is stored
		// there, so edits made through it stay in messagesByUser.
		currentMessages = messagesByUser.get(studentList.get(currentIndex).getMy_examination_id()).get(
				studentList.get(currentIndex).getMy_examination_id() + currentPraxes.getPaper_praxes_id());

		loadMarkImage(local, url);

	}

	/**
	 * Groups the inherited messages by question, then refreshes the adapter, which in turn sets
	 * dataReady and tries the draft load.
	 */
	protected void refreshMessages() {
		groupMessagesByPraxis();
		resetLimitAndLoad();
	}

	/**
	 * 对消息按页分组，便于加载
	 */
	protected void groupMessagesByPraxis() {
		// A new map is built on each call and stored under the current student's user id,
		// replacing any earlier grouping; within each list, messages keep their order from
		// messages.
		messagesByPraxis = new HashMap<String, List<Message>>();

		for (Message msg : messages) {
			List<Message> msgs;

			if (messagesByPraxis.containsKey(msg.getPaper_praxes_id())) {
				msgs = messagesByPraxis.get(msg.getPaper_praxes_id());
				msgs.add(msg);
			} else {
				msgs = new ArrayList<Message>();
				msgs.add(msg);
				messagesByPraxis.put(msg.getPaper_praxes_id(), msgs);
			}

		}

		messagesByUser.put(studentList.get(currentIndex).getUserid(), messagesByPraxis);
	}

	/**
	 * messageList must not be empty, since the whole map is stored under the examination id of its
	 * first message; messages from other examinations are still filed in that one map.
	 */
	protected void groupMessagesByExam(List<Message> messageList) {

		messagesByExamPraxis = new HashMap<String, List<Message>>();

		for (Message msg : messageList) {

			List<Message> msgs;

			String examPraxisId = msg.getMy_examination_id() + msg.getPaper_praxes_id();

			if (messagesByExamPraxis.containsKey(examPraxisId)) {
				msgs = messagesByExamPraxis.get(examPraxisId);
				msgs.add(msg);
			} else {
				msgs = new ArrayList<Message>();
				msgs.add(msg);
				messagesByExamPraxis.put(examPraxisId, msgs);
			}

		}
		messagesByUser.put(messageList.get(0).getMy_examination_id(), messagesByExamPraxis);
	}

	/**
	 * Fills the portrait, the name with its class, and the two time fields for the current
	 * student. The class image is given an empty uri, so what it shows is left to the default
	 * picture options.
	 */
	protected void updateHeaderInfo() {
		if (studentList.size() > 0) {
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.toFullUrl(studentList.get(currentIndex).getPortrait()), myHeadImage,
					ImageUtils.getDefaultPictureOptions());
			nameAndClassText.setText(studentList.get(currentIndex).getUsername() + " "
					+ studentList.get(currentIndex).getClassnm());
			userTimeText.setText(studentList.get(currentIndex).getConsuming_time());
			ImageLoader.getInstance().displayImage("", classHeadImage, ImageUtils.getDefaultPictureOptions());
			classTimeText.setText(studentList.get(currentIndex).getAvg_consuming_time());
		}
	}

	/**
	 * Every id in the query comes from the current student's record, so studentList must not be
	 * empty.
	 */
	@Override
	protected MessageListQuery buildSubmitRequest() {
		MessageListQuery query = new MessageListQuery();
		query.setClassId(studentList.get(currentIndex).getClassid());

		query.setPaperId(studentList.get(currentIndex).getPaper_id());
		query.setUserId(studentList.get(currentIndex).getUserid());
		query.setSendId(studentList.get(currentIndex).getSend_id());
		return query;
	}

	/**
	 * The current mark is saved and uploaded before currentIndex changes, so the upload is filed
	 * under the student being left. The delayed MSG_THIRD or MSG_FOURTH is sent one second later,
	 * and nextButton2 and prevButton2 are made clickable again by onStopHook and onStartHook.
	 */
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == nextButton2.getId()) { // 下一页

			nextButton2.setClickable(false);
			this.uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_THIRD), 1000);
			newMessage(); // 发送前先保留原来修改的
			sendMessage(currentMessage);
			// With three students at index 2, next gives 3, and clampIndex sets it back to 2.
			currentIndex = currentIndex + 1;
			clampIndex();
			if (hasUserMarks()) {

				refreshStudentAdapter();
			} else {
				loadRevision(buildSubmitRequest());
			}
			updateStudentNavButtons();
			updateHeaderInfo();
		} else if (v.getId() == prevButton2.getId()) {
			prevButton2.setClickable(false);
			this.uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_FOURTH), 1000);
			newMessage(); // 发送前先保留原来修改的
			sendMessage(currentMessage);
			currentIndex = currentIndex - 1;
			clampIndex();
			if (hasUserMarks()) {
				refreshStudentAdapter();
			} else {
				loadRevision(buildSubmitRequest());
			}
			updateStudentNavButtons();
			updateHeaderInfo();
		}
	}

	@Override
	protected void onStartHook() {
		prevButton2.setClickable(true);
	}

	@Override
	protected void onStopHook() {
		nextButton2.setClickable(true);
	}

	/**
	 * With an empty studentList the upper bound is -1, so an index of 0 becomes -1.
	 */
	private void clampIndex() {
		if (currentIndex < 0) {
			currentIndex = 0;
		} else if (currentIndex > (studentList.size() - 1)) {
			currentIndex = (studentList.size() - 1);
		}
	}

	/**
	 * True when the user-id entry exists and holds at least one question key. Unlike hasExamMarks,
	 * it does not check the list size first, so it needs at least one student.
	 */
	protected boolean hasUserMarks() {

		if (messagesByUser.get(studentList.get(currentIndex).getUserid()) != null
				&& messagesByUser.get(studentList.get(currentIndex).getUserid()).size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * True when the current student's examination id has a non-empty map in messagesByUser; it
	 * returns false when there are no students.
	 */
	protected boolean hasExamMarks() {
		if (studentList.size() > 0
				&& messagesByUser.get(studentList.get(currentIndex).getMy_examination_id()) != null
				&& messagesByUser.get(studentList.get(currentIndex).getMy_examination_id()).size() > 0) {
			return true;
		}

		return false;
	}

	protected void resetLimitAndLoad() {

		refreshStudentAdapter();
	}

	/**
	 * Starts CorrectDraftTask with the current examination id and a null second argument. It is
	 * skipped while such a task is already running, and only a toast is shown when offline.
	 */
	protected void requestExamination() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(CorrectDraftTask.class.getName())) {
				loadingDialog = DialogUtils.createLoadingDialog(context,
						context.getString(R.string.Loading));
				examinationTask = new CorrectDraftTask();
				examinationTask.setDialog(loadingDialog);
				delegate.addTask(examinationTask);
				examinationTask.start(new String[] { studentList.get(currentIndex).getMy_examination_id(), null });
			}
		} else {
			showLongToast(R.string.no_connection);
		}

	}

	/**
	 * Answers are cleared together with the questions so buildPageAnswers rebuilds them from the
	 * new list; a null list leaves both empty.
	 */
	@Override
	protected void setPraxesList(List<PaperPraxes> paperPraxes) {

		pageAnswers.clear();
		praxesList.clear();
		if (paperPraxes != null) {
			praxesList.addAll(paperPraxes);
		}

		buildPageAnswers();
	}

	/**
	 * Hides prev at the first student and next at the last; for example, with three students,
	 * index 1 shows both. With one student or none, both are hidden whatever the earlier checks
	 * set.
	 */
	protected void updateStudentNavButtons() {
		if (currentIndex == 0) {
			prevButton2.setVisibility(View.INVISIBLE);
		} else {
			prevButton2.setVisibility(View.VISIBLE);
		}

		if (currentIndex == studentList.size() - 1) {
			nextButton2.setVisibility(View.INVISIBLE);
		} else {
			nextButton2.setVisibility(View.VISIBLE);
		}

		if (studentList.size() <= 1) {
			prevButton2.setVisibility(View.INVISIBLE);
			nextButton2.setVisibility(View.INVISIBLE);
		}
	}

	protected void updatePageTitle() {
		// Shows the question number counted from 1, so pageIndex 0 shows as question 1.
		titleText.setText("第" + (pageIndex + 1) + "题");
	}

	/**
	 * The new Message replaces currentMessage only when there are students; fillMessageFields sets
	 * nothing in this class.
	 */
	protected void newMessage() {
		if (studentList.size() > 0) {
			this.currentMessage = new Message();
			fillMessageFields();
		}
	}

	/**
	 * The mark is saved first. Only when that gives a file path and the network is up does
	 * SaveTeacherPaperMarkTask start, with an empty first argument, then the examination id, the
	 * question id and the path.
	 */
	protected void sendMessage(Message msg) {
		String path = saveMarkIfNeeded();
		if (StringUtils.isNotEmpty(path)) {
			if (isNetworkAvailable()) {
				// The key includes the examination and question ids, so an upload still running
				// for one student's mark does not hold back the next student's.
				String key = SaveTeacherPaperMarkTask.class.getName()
						+ studentList.get(currentIndex).getMy_examination_id() + currentPraxes.getPaper_praxes_id();
				if (!delegate.isTaskRunning(key)) {
					saveMarkTask = new SaveTeacherPaperMarkTask();
					delegate.addTask(saveMarkTask, key);
					saveMarkTask.start(new String[] { "", studentList.get(currentIndex).getMy_examination_id(),
							currentPraxes.getPaper_praxes_id(), path });
				}
			} else {
				showLongToast(R.string.no_connection);
			}
		}
	}

	@Override
	protected void fillMessageFields() {
	}

	protected void prepareMessageFromAnswer() {
	}

	protected void showTeacherDraft() {
	}

	protected void saveDraftAndRefresh() {
	}

	/**
	 * Saving marks and following scroll changes are allowed only once at least one student is
	 * loaded.
	 */
	protected boolean canEditMark() {
		return studentList.size() > 0 ? true : false;
	}

	protected void renderMarkLayer(PraxesAnswer praxesAnswer, String localPath, String url) {

	}

	/**
	 * 优先加载本地批阅草稿，否则从网络加载
	 * 
	 * @param localPath
	 * @param url
	 */
	protected void loadMarkImage(String localPath, String url) {
		// Resets the changed flag on element 0; saveMarkIfNeeded sets it back to true after it
		// writes a file. A non-null currentMessages must therefore have an element 0.
		if (currentMessages != null) {
			currentMessages.get(0).setLocalChanged(false);
		}

		if (StringUtils.isNotEmpty(localPath)) {
			Bitmap bitmap = BitmapFactory.decodeFile(localPath);
			applyMarkBitmap(null, bitmap);
		} else {
			String uri = null;
			// A null url stays null and is passed to the image loader as it is.
			if (url != null) {
				uri = ImageUrlUtils.toFullUrl(url);
			} else {
				uri = url;
			}

			ImageLoader.getInstance().loadImage(uri, imageOptions, new ImageLoadListener(
					this));
		}
	}

	/**
	 * The canvas is hidden and the cursor tool selected before the checks, so it stays hidden
	 * until pageLoaded and dataReady are both true. After that, cached exam marks are loaded
	 * directly; otherwise the draft is requested when students exist, and with no students
	 * loadMarkImage is called with no paths.
	 */
	protected void loadDraftIfReady() {
		resetMarkView();
		if (!pageLoaded) {
			return;
		}
		if (dataReady) {
			markCanvas.setVisibility(View.VISIBLE);
			markCanvas.reset();
			drawController.clearShape();
			if (hasExamMarks()) {
				loadStudentMarks();
			} else if ((studentList.size() > 0)) {

				requestExamination();
			} else {
				loadMarkImage(null, null);
			}
		}
	}

	protected void resetMarkView() {
		markCanvas.setVisibility(View.INVISIBLE);
		selectTool(DrawTool.CURSOR);
	}

	protected void renderMarkLayer(PraxesAnswer praxesAnswer, ImageView imageView, Bitmap bitmap) {

	}

	protected void applyMarkBitmap(ImageView imageView, Bitmap bitmap) {

		// Scales the mark to the wider of the two layouts. For example, a layout 1080 wide and a
		// mark 540 wide give a scale of 2.0.
		int layoutWidth = innerLayout.getWidth() > outerLayout.getWidth() ? innerLayout
				.getWidth() : outerLayout.getWidth();

		Bitmap mark = null;
		if (bitmap == null) {
			mark = createBlankBitmap();
		} else {
			// The copy is a mutable ARGB_8888 bitmap that the canvas can draw on; the source is
			// recycled afterwards, so callers must not use it again.
			mark = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
		}
		markCanvas.setBitmap(mark);
		float scale = layoutWidth * 1.0f / mark.getWidth();
		markCanvas.setScale(scale);
		setImageOffset(imageView, scrollView.getScrollY());
	}

	/**
	 * Builds an empty ARGB_8888 bitmap at 60 percent of a size taken from the layouts; zero layout
	 * sizes would make createBitmap throw.
	 */
	protected Bitmap createBlankBitmap() {
		int width = outerLayout.getWidth();
		int height = outerLayout.getHeight();
		int totalHeight = innerLayout.getHeight();
		// When the content is taller than the viewport, both sides are scaled by the square root
		// of height over totalHeight, and the height is based on totalHeight. For example, a
		// 1000x1600 viewport and content 6400 tall give a scale of 0.5 and a size of 500x3200, so
		// the blank bitmap is 300x1920.
		if (totalHeight > height) {
			float scale = (float) Math.sqrt(height * 1.0f / totalHeight);
			width = (int) (width * scale);
			height = (int) (totalHeight * scale);
		}
		int blankWidth = (int) (width * 0.6);
		int blankHeight = (int) (height * 0.6);
		return Bitmap.createBitmap(blankWidth, blankHeight, Bitmap.Config.ARGB_8888);
	}

	/**
	 * With no view, the canvas is shifted up by scrollY and redrawn to stay aligned with the
	 * scrolled content; with a view, its image matrix is translated down by scrollY.
	 */
	protected void setImageOffset(ImageView view, int scrollY) {
		if (view == null) {
			markCanvas.setOffset(0, -scrollY);
			markCanvas.redraw();
		} else {
			Matrix matrix = view.getImageMatrix();
			matrix.postTranslate(0, scrollY);
		}

	}

	/**
	 * Writes the canvas bitmap over the current message's local path, or to a new file when there
	 * is none. On success it records that path on element 0 and marks it changed. It returns null
	 * when there are no students.
	 */
	protected String saveMarkIfNeeded() {
		if (!canEditMark()) {
			return null;
		}

		Bitmap mark = markCanvas.getMarkBitmap();
		String localPath = currentMessages != null ? currentMessages.get(0).getLocalmarkpath()
				: "";
		String path = saveMarkBitmap(mark, localPath);
		if (StringUtils.isNotEmpty(path)) {
			currentMessages.get(0).setLocalmarkpath(path);
			currentMessages.get(0).setLocalChanged(true);
		}
		return path;
	}

	/**
	 * Returns the path that was written, or null when the bitmap is null or any step throws; in
	 * the second case a toast is also shown.
	 */
	protected String saveMarkBitmap(Bitmap bitmap, String path) {
		String marksPath = null;
		if (bitmap != null) {
			FileOutputStream fOut = null;
			try {
				String fileName = path;
				// Without a path, the file name is built from the pictures storage directory and
				// the current time, with a literal MARK prefix and a .png suffix. Two such saves
				// within the same second get the same name.
				if (StringUtils.isEmpty(path)) {
					String dir = AppUtils.getStoragePath(
							StorageDir.Pictures, true);
					fileName = dir + DateUtils
							.formatNow("'MARK'_yyyyMMdd_HHmmss") + ".png";
				}
				fOut = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				marksPath = fileName;
			} catch (Exception e) {
				// The error is logged and shown, and marksPath stays null so callers can tell the
				// save failed; a failure while closing the stream is ignored.
				Log.d(TAG, "saveMark Error", e);
				showLongToast("保存草稿错误:" + e.getMessage());
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (Exception e2) {
					}
				}
			}
		}
		return marksPath;
	}

	protected String saveMarkForAnswer(PraxesAnswer answer) {
		return null;
	}

	/**
	 * Keeps the mark canvas aligned with the scroll position, but only while at least one student
	 * is loaded.
	 */
	@Override
	public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
		if (canEditMark()) {
			setImageOffset(null, y);
		}
	}

	/**
	 * The red pen and LINE_02 style are set after the base setup, so these values win over any the
	 * base set.
	 */
	protected void initDrawer() {
		super.initDrawer();
		penColor = DrawTool.RED;
		lineStyle = LineStyle.LINE_02;
	}

	protected void checkImageLimit() {
		// nop
	}

}
