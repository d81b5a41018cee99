/*
 * Shows a teacher's classes and, for a picked class, either its bookshelf or its study paper list
 * as the single page of a PathMenuController. Classes come first from GradeClassDao and then from
 * a GradeClassesTask started by loadTask, with a TeachClassTaskListener registered with the
 * activity once. showClassBooks also stores the chosen class in preferences. currentUi tracks
 * which sub-UI receives lifecycle and activity-result calls.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.NewStoreBookActivity;
import cn.com.renrera.yuexue.adapter.GradeClassAdapter;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.task.GradeClassesTask;
import cn.com.renrera.yuexue.ui.BookShelfUi;
import cn.com.renrera.yuexue.ui.StudyPaperList;
import cn.com.renrera.yuexue.ui.group.PathMenuController;
import cn.com.renrera.yuexue.ui.group.PathMenuStubPage;

import java.util.ArrayList;
import java.util.List;

public class TeachClassListMenuUi extends BaseMenuUi {

	private static final String TAG = TeachClassListMenuUi.class.getSimpleName();
	private ViewGroup rootView = null;
	private ListView classList = null;
	private View loadingView;
	private View emptyView;
	private TextView emptyText;
	/**
	 * Package-visible list that refreshList passes to the adapter.
	 */
	List<GradeClass> classes = new ArrayList<GradeClass>();

	GradeClassAdapter adapter;
	private GradeClassesTask loader;
	private PathMenuController titleBar;
	private StudyPaperList paperList;
	private BookShelfUi bookShelf;
	private BaseUi currentUi;
	/**
	 * Last class whose papers were shown; showClassPapers compares against it to decide whether to
	 * reload.
	 */
	private GradeClass selectedClass;
	private TaskCallback taskListener;

	private boolean showingClasses = false;
	private boolean classSelected = true;

	@Override
	public View getView(boolean clear) {
		if (rootView == null || clear) {
			createView();
		}
		return rootView;
	}

	@Override
	public void reset() {
		// Clears the class selection and flags without rebuilding or switching the view.
		selectedClass = null;
		showingClasses = true;
		classSelected = true;
	}

	private void createView() {
		// findViews must run first because bindListeners and loadClasses use the views and adapter
		// it creates.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.teach_class_list, null);
		findViews();
		bindListeners();
		initTitleBar();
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
		paperList = new StudyPaperList();
		paperList.attachContext(context, activity);
		bookShelf = new BookShelfUi();
		bookShelf.attachContext(context, activity);
	}

	private void bindListeners() {
		// Each class row gets an extra option icon, handled by TeachClassContactsListener.
		adapter.setSelectOption(R.drawable.icon_tea_prepare, new TeachClassContactsListener(this));
		emptyText.setOnClickListener(new TeachClassButtonListener(this));
		classList.setOnItemClickListener(new TeachClassItemClickListener(this));
		if (taskListener == null) {
			taskListener = new TeachClassTaskListener(this);
			activity.addListener(taskListener);
		}
	}

	private void initTitleBar() {
		titleBar = new PathMenuStubPage(paperList, "班级");
		// The title bar kept is the TeachClassPageListener.
		titleBar = new TeachClassPageListener(this);
	}

	private void loadClasses() {
		classes.clear();
		// Cached classes are shown at once, then loadTask fetches fresh ones over the network; a
		// null DAO result leaves the list empty.
		loadingView.setVisibility(View.VISIBLE);
		List<GradeClass> glist = new GradeClassDao().findAll();
		if (glist != null) {
			classes.addAll(glist);
			refreshList();
		}
		loadingView.setVisibility(View.GONE);
		updateEmptyView();
		loadTask();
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
		Log.d(TAG, "data.size=" + classes.size());
		adapter.setGrades(classes);
		updateEmptyView();
		adapter.notifyDataSetChanged();
	}

	private void updateEmptyView() {
		if (CollectionUtils.isEmpty(classes)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	void showClassBooks(GradeClass clz) {
		classSelected = true;
		// Sets the bookshelf's class before its page is built, then makes the bookshelf the only
		// page and the current sub-UI.
		bookShelf.setClassId(clz.getClassid());
		// 书本打开的群聊和作业面板读取当前班级
		PrefUtils.putString("current.grade.class", clz.getClassid());
		PrefUtils.putString("current.grade.clsname", clz.getClassnm());
		titleBar.getViews().clear();
		titleBar.getViews().add(bookShelf.createView(false));
		pathMenu.attach(titleBar);
		currentUi = bookShelf;
	}

	final void openStore() {
		Intent intent = new Intent();
		intent.setClass(context, NewStoreBookActivity.class);
		activity.startActivityForResult(intent, 10);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	void showClassPapers(GradeClass clz) {
		classSelected = false;
		// Pauses the previous sub-UI before the paper list becomes current.
		onPause();
		titleBar.getViews().clear();
		titleBar.getViews().add(paperList.createView(false));
		pathMenu.attach(titleBar);
		currentUi = paperList;
		paperList.setClassId(clz.getClassid());
		// Reloads only for the first class shown or for a different class; reopening the same
		// class keeps the list as it is, which is why selectedClass is updated only after this
		// comparison.
		if (selectedClass == null) {
			pathMenu.attach(titleBar);
			titleBar.showTitle(clz.getClassnm());
			paperList.refresh();
		} else if (!clz.getClassid().equals(selectedClass.getClassid())) {
			titleBar.showTitle(clz.getClassnm());
			titleBar.openPage(1);
			paperList.refresh();
		}
		showingClasses = false;
		selectedClass = clz;
	}

	final void loadTask() {
		// Runs only with a network connection and when no GradeClassesTask is running; the task
		// gets the loading view only when no cached classes are shown.
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(GradeClassesTask.class.getName())) {
				loader = new GradeClassesTask();
				if (classes.size() == 0)
					loader.setView(loadingView);
				delegate.addTask(loader);
				loader.executeDefault();
			}
		}
	}
}
