/*
 * Shows a student's course area, with a bookshelf page by default and, once a course is picked, a
 * paper list filtered by one of six paper statuses; each is hosted as the single page of a
 * PathMenuController. Courses come first from CourseDao and then from a CoursesTask started in
 * loadPaperLoader, with a StuCourseTaskListener registered with the activity once. showCourse and
 * setStatus set the title, stage id and keyword of ExamPaperList. currentUi tracks which sub-UI
 * receives lifecycle and activity-result calls.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.NewStoreBookActivity;
import cn.com.renrera.yuexue.adapter.CourseAdapter;
import cn.com.renrera.yuexue.dao.CourseDao;
import cn.com.renrera.yuexue.model.Course;
import cn.com.renrera.yuexue.task.CoursesTask;
import cn.com.renrera.yuexue.ui.BookShelfUi;
import cn.com.renrera.yuexue.ui.ExamPaperList;
import cn.com.renrera.yuexue.ui.group.PathMenuController;
import cn.com.renrera.yuexue.view.PaperStatus;

import java.util.ArrayList;
import java.util.List;

public class StuCourseListMenuUi extends BaseMenuUi {

	static final String TAG = StuCourseListMenuUi.class.getSimpleName();
	private ViewGroup rootView = null;
	private ListView courseList = null;
	private View loadingView;
	private View emptyView;
	private TextView emptyText;
	List<Course> courses = new ArrayList<Course>();
	/**
	 * Set to 0 on reset and to 1 when showCourse switches to a different course.
	 */
	int loadState = 0;
	/**
	 * Index into STATUSES, from 0 to 5; it also serves as the checked radio button id in the
	 * status dialog.
	 */
	int statusIndex = 0;
	/**
	 * Keyword that setStatus passes to the paper list; it is cleared on reset and on a course
	 * switch.
	 */
	String extraId = null;

	CourseAdapter adapter;
	private CoursesTask loader;
	private PathMenuController titleBar;
	private ExamPaperList examPaperList;
	private BookShelfUi bookShelf;
	private Course selectedCourse;
	private BaseUi currentUi;
	private TaskCallback taskListener;

	private boolean needsReload = false;
	boolean switchingCourse = false;
	boolean showingCourses = true;
	/**
	 * Order matters: statusIndex and the status dialog's button ids index this array, and index 0
	 * is the status shown for a newly picked course.
	 */
	public static final PaperStatus[] STATUSES = { PaperStatus.DEFAULT, PaperStatus.INIT, PaperStatus.RECEIVED,
			PaperStatus.WORKING, PaperStatus.SUBMIT, PaperStatus.COMPLETE };

	@Override
	public View getView(boolean clear) {
		if (rootView == null || clear) {
			createView();
		}
		return rootView;
	}

	@Override
	public void reset() {
		// Returns to the bookshelf with status, keyword and course selection cleared, and marks
		// the data for reload.
		selectedCourse = null;
		statusIndex = 0;
		loadState = 0;
		extraId = null;
		needsReload = true;
		switchingCourse = false;
		showingCourses = true;
		showBookShelf();
	}

	private void createView() {
		// findViews must run before loadCourses, which uses its views, and initTitleBar before
		// showBookShelf, which uses titleBar.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.stu_course_list, null);
		findViews();
		bindListeners();
		initTitleBar();
		loadCourses();
		showBookShelf();
	}

	private void findViews() {
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		emptyView = rootView.findViewById(R.id.nodata);
		emptyText = (TextView) rootView.findViewById(R.id.NoMessage);
		// The empty-state text also acts as a reload button, which bindListeners binds.
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(context.getResources().getString(R.string.click_reload_data));

		courseList = (ListView) rootView.findViewById(R.id.course_lv);
		adapter = new CourseAdapter(activity);
		courseList.setAdapter(adapter);
		examPaperList = new ExamPaperList();
		examPaperList.attachContext(context, activity);
		bookShelf = new BookShelfUi();
		bookShelf.attachContext(context, activity);
	}

	private void bindListeners() {
		emptyText.setOnClickListener(new StuCourseButtonListener(this));
		courseList.setOnItemClickListener(new StuCourseItemClickListener(this));
		// The null check keeps a rebuilt view from registering the task listener twice.
		if (taskListener == null) {
			taskListener = new StuCourseTaskListener(this);
			activity.addListener(taskListener);
		}
	}

	private void initTitleBar() {
		titleBar = new StuCoursePageListener(this);
	}

	private void loadCourses() {
		courses.clear();
		// Cached courses are shown at once, then loadPaperLoader fetches fresh ones over the
		// network; a null DAO result leaves the list empty.
		loadingView.setVisibility(View.VISIBLE);
		List<Course> clist = new CourseDao().findAll();
		if (clist != null) {
			courses.addAll(clist);
			refreshList();
		}
		loadingView.setVisibility(View.GONE);
		updateEmptyView();
		loadPaperLoader();
	}

	@Override
	public void onPause() {
		if (currentUi != null) {
			currentUi.onPause();
		}
	}

	@Override
	public void onResume() {
		if (currentUi != null) {
			currentUi.onResume();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (currentUi != null) {
			currentUi.onActivityResult(requestCode, resultCode, data);
		}
	}

	final void refreshList() {
		// Updates the adapter data and the empty view before notifying the list.
		adapter.setCourseList(courses);
		updateEmptyView();
		adapter.notifyDataSetChanged();
	}

	private void updateEmptyView() {
		if (CollectionUtils.isEmpty(courses)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	private void showBookShelf() {
		showingCourses = true;
		// The title bar keeps only the bookshelf page, and currentUi follows so lifecycle calls
		// reach the bookshelf.
		titleBar.getViews().clear();
		titleBar.getViews().add(bookShelf.createView(false));
		pathMenu.attach(titleBar);
		bookShelf.createView(false);
		currentUi = bookShelf;
	}

	final void openStore() {
		Intent intent = new Intent();
		intent.setClass(context, NewStoreBookActivity.class);
		activity.startActivityForResult(intent, 10);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	void showCourse(Course course) {
		showingCourses = false;
		// Pauses the previous sub-UI before currentUi switches to the paper list.
		onPause();
		titleBar.getViews().clear();
		titleBar.getViews().add(examPaperList.createView(false));
		pathMenu.attach(titleBar);
		currentUi = examPaperList;
		examPaperList.setCourse(course);
		// There are three cases. The first pick sets the title and loads the default status. A
		// different course resets status, keyword and flags, then reloads through setStatus. The
		// same course again only reshows the list without reloading.
		if (selectedCourse == null) {
			examPaperList.setKeyword(null);
			selectedCourse = course;
			pathMenu.attach(titleBar);
			titleBar.showMessage("");
			titleBar.showTitle(selectedCourse.getCoursenm() + "--" + STATUSES[statusIndex].label);
			examPaperList.setStageId(STATUSES[statusIndex].code);
			examPaperList.refresh();
		} else if (!course.getCourseid().equals(selectedCourse.getCourseid())) {
			selectedCourse = course;
			statusIndex = 0;
			switchingCourse = false;
			extraId = null;
			titleBar.showMessage("");
			titleBar.openPage(1);
			// switchingCourse stays false during setStatus and becomes true only after it, with
			// loadState set to 1.
			setStatus(statusIndex);
			loadState = 1;
			switchingCourse = true;
		}
		needsReload = false;
	}

	final void setStatus(int status) {
		// Requires selectedCourse to be set and status to be a valid index; for example, 4 titles
		// the page with the course name, "--" and the SUBMIT label, then loads that stage with
		// extraId as the keyword.
		this.statusIndex = status;
		titleBar.showTitle(selectedCourse.getCoursenm() + "--" + STATUSES[status].label);
		examPaperList.setStageId(STATUSES[status].code);
		examPaperList.setKeyword(extraId);
		examPaperList.refresh();
	}

	final void showStatusDialog() {
		ViewGroup pst = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.paper_status_type_dialog, null);
		RadioGroup rg = (RadioGroup) pst.findViewById(R.id.paper_status_radiogroup);
		fillStatusButtons(rg);
		// Checking by statusIndex works because fillStatusButtons gives each button its STATUSES
		// index as its id.
		rg.check(statusIndex);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("选择试卷/课件状态");
		builder.setView(pst);
		builder.setPositiveButton("确定", new StuCourseRadioListener(this, rg));
		builder.setNegativeButton("取消", new StuCourseCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void fillStatusButtons(RadioGroup rg) {
		PaperStatus obj;
		RadioButton rb;
		for (int i = 0; i < STATUSES.length; i++) {
			obj = STATUSES[i];
			rb = new RadioButton(context);
			rb.setText(obj.label);
			rb.setTag(obj.code);
			rb.setId(i);
			rg.addView(rb);
		}
	}

	final void loadPaperLoader() {
		// Runs only with a network connection and when no CoursesTask is running; the task gets
		// the loading view only when no cached courses are shown.
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(CoursesTask.class.getName())) {
				loader = new CoursesTask();
				if (courses.size() == 0) {
					loader.setView(loadingView);
				}
				delegate.addTask(loader);
				loader.executeDefault();
			}
		}
	}
}
