/*
 * Shows the teacher's classes from the local GradeClassDao store at once, then refreshes them
 * through GradeClassesTask. Picking a class records it in preferences, puts its name in the title
 * bar and asks which monitor page to show. The chosen page opens a ClassroomMonitor below the list
 * until the monitor reports onMonitorChanged. The helper listeners receive this object and use its
 * package-private fields, and pathMenu must be set before a class is picked.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.GradeClassAdapter;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.task.GradeClassesTask;
import cn.com.renrera.yuexue.ui.ClassroomMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂页面：教师的任课班级。选中班级后选择看班方式（0 班级职务，1 学习分组），在班级列表下打开课堂监控。
 */
public class ClassRoomListMenuUi extends BaseMenuUi implements ClassroomMonitor.OnMonitorChangeListener {

	private static final String TAG = ClassRoomListMenuUi.class.getSimpleName();
	private ViewGroup rootView = null;
	private ListView classList = null;
	private View loadingView;
	private View emptyView;
	private TextView emptyText;
	private ViewGroup monitorLayout;
	/**
	 * Cleared and refilled in place, never replaced.
	 */
	List<GradeClass> classes = new ArrayList<GradeClass>();

	GradeClassAdapter adapter;
	private GradeClassesTask loader;
	private ClassRoomListPageListener titleBar;
	ClassroomMonitor monitor;
	private TaskCallback taskListener;

	/** 标题栏翻页时等待的起始页 */
	boolean awaitingPage = false;
	int lastPage = 0;
	/**
	 * The page chosen last time. reset does not clear it, so the page dialog preselects it for the
	 * next class.
	 */
	int currentPage = 0;

	@Override
	public View getView(boolean clear) {
		// A clear request rebuilds everything, including a new monitor and a fresh load.
		if (rootView == null || clear) {
			createView();
		}
		return rootView;
	}

	@Override
	public void reset() {
		awaitingPage = false;
		lastPage = 0;
	}

	private void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.classroom_list, null);
		findViews();
		bindListeners();
		titleBar = new ClassRoomListPageListener(this);
		// A new title bar controller is made with each view build; roomSeries attaches it to
		// pathMenu.
		loadClasses();
	}

	private void findViews() {
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		emptyView = rootView.findViewById(R.id.nodata);
		emptyText = (TextView) rootView.findViewById(R.id.NoMessage);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(context.getResources().getString(R.string.click_reload_data));

		classList = (ListView) rootView.findViewById(R.id.class_lv);
		adapter = new GradeClassAdapter(activity);
		classList.setAdapter(adapter);
		monitorLayout = (ViewGroup) rootView.findViewById(R.id.room_monitor_ly);
		monitor = new ClassroomMonitor();
		monitor.attachContext(context, activity);
		monitor.setStartListener(this);
		// The monitor's view is built once here and lives in monitorLayout; showPage only changes
		// its mode and initialises it again.
		monitorLayout.addView(monitor.createView(false));
	}

	private void bindListeners() {
		emptyText.setOnClickListener(new ClassRoomClickListener(this));
		classList.setOnItemClickListener(new ClassRoomItemClickListener(this));
		// Registered only once, so rebuilding the view adds no second listener to the activity,
		// while the click listeners are set again on the new views.
		if (taskListener == null) {
			taskListener = new ClassRoomTaskCallback(this);
			activity.addListener(taskListener);
		}
	}

	private void loadClasses() {
		classes.clear();
		// Cached classes appear before any network answer. A null result leaves the list empty and
		// the empty view showing.
		List<GradeClass> glist = new GradeClassDao().findAll();
		if (glist != null) {
			classes.addAll(glist);
			refreshList();
		}
		// Needed even when glist is null, because refreshList is skipped then.
		updateEmptyView();
		loadTask();
	}

	final void refreshList() {
		Log.d(TAG, "data.size=" + classes.size());
		adapter.setGrades(classes);
		updateEmptyView();
		adapter.notifyDataSetChanged();
	}

	private void updateEmptyView() {
		emptyView.setVisibility(CollectionUtils.isEmpty(classes) ? View.VISIBLE : View.GONE);
	}

	final void loadTask() {
		// Offline, nothing is loaded and the cached list stays as it is.
		if (isNetworkAvailable()) {
			// The running check uses the task's class name, so calls made while a download runs
			// start nothing.
			if (!delegate.isTaskRunning(GradeClassesTask.class.getName())) {
				loader = new GradeClassesTask();
				// The loading view is given to the task only when there are no cached classes to
				// show.
				if (classes.size() == 0)
					loader.setView(loadingView);
				delegate.addTask(loader);
				loader.executeDefault();
			}
		}
	}

	/**
	 * 进入班级课堂：记下当前班级（课堂各页面读取），再选择看班方式。
	 */
	void roomSeries(GradeClass clz) {
		// Written before the dialog, so the class stays current even if the dialog is cancelled.
		PrefUtils.putString("current.grade.class", clz.getClassid());
		PrefUtils.putString("current.grade.clsname", clz.getClassnm());
		pathMenu.attach(titleBar);
		titleBar.showTitle(clz.getClassnm());
		monitor.setCurrentClass(clz);

		// 单选按钮的 id 即页号
		RadioGroup pages = new RadioGroup(context);
		String[] names = context.getResources().getStringArray(R.array.classroom_pages);
		for (int i = 0; i < names.length; i++) {
			RadioButton button = new RadioButton(context);
			// Example: with two page names the buttons get ids 0 and 1, and check(currentPage)
			// selects the page used last time.
			button.setId(i);
			button.setText(names[i]);
			pages.addView(button);
		}
		pages.check(currentPage);
		new AlertDialog.Builder(context).setTitle(clz.getClassnm()).setView(pages)
				.setPositiveButton(R.string.sure, new ClassRoomListRadioListener(this, pages))
				.setNegativeButton(R.string.cancel, new ClassRoomListCancelListener(this)).show();
	}

	/**
	 * 0：班级职务，1：学习分组
	 */
	void showPage(int page) {
		currentPage = page;
		monitorLayout.setVisibility(View.VISIBLE);
		// The mode is set before init, so the monitor initialises in the chosen mode.
		monitor.setViewMode(page);
		monitor.init();
	}

	/** 收起班级列表，课堂监控占满页面 */
	void hideList() {
		classList.setVisibility(View.GONE);
	}

	/** 课堂监控关闭：回到班级列表 */
	@Override
	public void onMonitorChanged() {
		// Restores both the list and the monitor, undoing hideList.
		monitorLayout.setVisibility(View.GONE);
		classList.setVisibility(View.VISIBLE);
	}
}
