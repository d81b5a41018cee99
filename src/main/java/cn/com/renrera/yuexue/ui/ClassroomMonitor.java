/*
 * Shows a classroom as either a grid of all students or, in the other view modes, as learning
 * groups with an ungrouped list that members can be dragged between. setCurrentClass only marks a
 * reload; the next init or refresh calls updateViewVisibility, which swaps the visible panels and
 * starts the student and group loads. Task listeners registered with the activity hand their
 * results back to setUsers and setLearnGroups. Both of these recompute the ungrouped users as the
 * class members who are in no group. The two path menu items open the group-creation dialog and
 * toggle drag mode.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.dragdrop.DDHListView;
import cn.welnetor.extra.widget.dragdrop.DDLinearLayout;
import cn.welnetor.extra.widget.dragdrop.DDListView;
import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.LearnGroupAdapter;
import cn.com.renrera.yuexue.adapter.MonitorUserAdapter;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.model.MonitorUser;
import cn.com.renrera.yuexue.task.GenerateLearnGroupTask;
import cn.com.renrera.yuexue.task.LoadLearnGroupTask;
import cn.com.renrera.yuexue.task.LoadStudentsTask;
import cn.com.renrera.yuexue.ui.group.GroupMemberDragHandler;
import cn.com.renrera.yuexue.ui.paper2.MainScrollSwitcher;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassroomMonitor extends BaseUi{

	static final String TAG = ClassroomMonitor.class.getSimpleName();

	private Dialog submitDialog;

	private TextView textSetView;
	private TextView classNameView;
	private ImageView lineView;
	private DragController dragDropGroup;
	OnMonitorChangeListener monitorListener;
	private View loadingView;
	private View noDataView;
	private TextView noMessageText;

	/** 可组组员列表 */
	private GridView allStuGrid;
	private DDLinearLayout stuGroupLayout;
	private View groupLoadingView;
	private View groupNoDataView;
	private TextView groupNoMessageText;
	private DDListView allGroupList;
	private DDLinearLayout ungroupLayout;
	private DDHListView ungroupList;
	private TextView ungroupText;
	private ViewGroup ungroupFrameLayout;

	private ViewGroup rootView = null;

	List<MonitorUser> classUsers = new ArrayList<MonitorUser>();


	private cn.com.renrera.yuexue.adapter.MonitorUserAdapter allStuAdapter;

	private cn.com.renrera.yuexue.adapter.LearnGroupAdapter groupAdapter;
	private cn.com.renrera.yuexue.adapter.MonitorUserAdapter ungroupAdapter;

	/**
	 * Maps each grouped user's id to the member object; it is rebuilt by setLearnGroups and used
	 * to work out who is still ungrouped.
	 */
	private HashMap<String, MonitorUser> userToGroupMap = new HashMap<String, MonitorUser>();

	private List<MonitorUser> ungroupUsers = new ArrayList<MonitorUser>();

	private List<MonitorUser> pendingUsers = new ArrayList<MonitorUser>();

	private List<LearnGroup> learnGroups = new ArrayList<LearnGroup>();
	private List<MenuItem> pathMenuItems = new ArrayList<MenuItem>();
	private LoadStudentsTask classStudentsTask;
	private LoadLearnGroupTask groupDataTask;
	private GenerateLearnGroupTask submitGroupTask;
	private TaskCallback onlineUserTask;
	private TaskCallback groupChangeTask;
	private TaskCallback classroomEventTask;

	private GradeClass currentClass = null;
	/**
	 * 0 shows the student grid; any other value shows the group panels, and the group empty view
	 * checks for 1 exactly.
	 */
	private int viewMode = 0;
	private boolean dragMode = false;
	/**
	 * Set when a class is chosen, and used up by the next updateViewVisibility to trigger both
	 * loads.
	 */
	private boolean needsReload = false;
	private boolean pendingReset = false;

	private ImageButton cancelAllButton;

	private ImageButton adjustGroupButton;

	AlertDialog groupDialog;
	SetPosionDilog positionDialog;

	Dialog resultDialog = null;

	@Override
	public void attachContext(Context context, Activity activity) {
		super.attachContext(context, activity);
		// The menu items are built as soon as a context is attached, so getPathMenuItems works
		// before any view exists.
		initPathMenu();
	}

	@Override
	public View createView(boolean refresh) {
		// The layout is built only when none exists or a refresh is asked for; otherwise the
		// cached view is returned.
		if (null == rootView || refresh) {
			initLayout();
		}
		return rootView;
	}

	@Override
	public void init() {
		updateViewVisibility();
	}

	private void initLayout() {
		// A new drag controller is made for each layout, and bindViews gives this one controller
		// to every drag-and-drop view, so members can move between the group list and the
		// ungrouped list. It must exist before bindViews runs.
		dragDropGroup = new DragController(activity);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = (ViewGroup) inflater.inflate(R.layout.tea_room_monitor, null);
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
		noDataView = rootView.findViewById(R.id.nodata);
		noMessageText = (TextView) noDataView.findViewById(R.id.NoMessage);
		noMessageText.setVisibility(View.VISIBLE);
		noMessageText.setText(context.getResources().getString(R.string.click_reload_data));

		groupLoadingView = (LinearLayout) rootView.findViewById(R.id.group_loading_data);
		groupNoDataView = rootView.findViewById(R.id.group_nodata);
		groupNoMessageText = (TextView) groupNoDataView.findViewById(R.id.NoMessage);
		groupNoMessageText.setVisibility(View.VISIBLE);
		groupNoMessageText.setText(context.getResources().getString(R.string.click_reload_data));

		stuGroupLayout = (DDLinearLayout) rootView.findViewById(R.id.stu_group_ly);
		stuGroupLayout.setDDGroup(dragDropGroup);
		allStuGrid = (GridView) rootView.findViewById(R.id.all_stu_gv);
		allStuAdapter = new MonitorUserAdapter(context);
		allStuGrid.setAdapter(allStuAdapter);
		allGroupList = (DDListView) rootView.findViewById(R.id.all_group_lv);
		groupAdapter = new LearnGroupAdapter(context);
		allGroupList.setAdapter(groupAdapter);
		allGroupList.setDDGroup(dragDropGroup);
		groupAdapter.setDdGroup(dragDropGroup);
		allGroupList.setTag("All");

		ungroupLayout = (DDLinearLayout) rootView.findViewById(R.id.ungroup_ly);
		ungroupLayout.setDDGroup(dragDropGroup);
		ungroupList = (DDHListView) rootView.findViewById(R.id.ungroup_lv);
		ungroupAdapter = new MonitorUserAdapter(context);
		ungroupList.setAdapter(ungroupAdapter);
		ungroupList.setDDGroup(dragDropGroup);
		ungroupList.setTag("UnGroup");

		// 列表按钮
		cancelAllButton = (ImageButton) rootView.findViewById(R.id.cancelall);
		adjustGroupButton = (ImageButton) rootView.findViewById(R.id.adjustgroup);
		ungroupFrameLayout = (ViewGroup) rootView.findViewById(R.id.ungroupfrlayout);
		textSetView = (TextView) rootView.findViewById(R.id.textset);
		classNameView = (TextView) rootView.findViewById(R.id.classname);
		lineView = (ImageView) rootView.findViewById(R.id.line);
		classNameView.setTypeface(FontLoader.getBodyTypeface());
		textSetView.setTypeface(FontLoader.getBodyTypeface());
	}

	public void setStartListener(OnMonitorChangeListener monitorListener) {
		this.monitorListener = monitorListener;
	}

	private void bindListeners() {
		ungroupText = (TextView) rootView.findViewById(R.id.ungrouptv);
		ungroupText.setTypeface(FontLoader.getBodyTypeface());
		GroupMemberDragHandler ungrouplv = new GroupMemberDragHandler();
		ungrouplv.setup("", context.getString(R.string.ungroup), ungroupAdapter, null);
		ungroupList.setDragListener(ungrouplv);
		cancelAllButton.setOnClickListener(new ClassroomButtonClickListener(this));

		adjustGroupButton.setOnClickListener(new ClassroomRefreshClickListener(this));
		allStuGrid.setOnItemClickListener(new ClassroomUserSelectListener(this));

		// Each task listener is created and added to the activity only once, so rebuilding the
		// layout does not register it twice.
		if (onlineUserTask == null) {
			onlineUserTask = new LoadStudentsTaskListener(this);
			activity.addListener(onlineUserTask);
		}

		if (groupChangeTask == null) {
			groupChangeTask = new LoadLearnGroupTaskListener(this);
			activity.addListener(groupChangeTask);
		}

		if (classroomEventTask == null) {
			classroomEventTask = new GenerateLearnGroupTaskListener(this);
			activity.addListener(classroomEventTask);
		}
	}

	void showSetPositionDialog(final MonitorUser member) {
		// One position dialog is created lazily and reused; only its user changes between calls.
		if (positionDialog == null) {
			positionDialog = new SetPosionDilog();
			positionDialog.attachContext(context, activity);
		}
		positionDialog.setUser(member);

		View view = positionDialog.createView(false);
		// The cached view may still sit in the previous Dialog's content; it is detached first,
		// because Android refuses to add a view that already has a parent.
		ViewGroup vg = (ViewGroup) view.getParent();
		if (vg != null) {
			vg.removeAllViews();
		}
		resultDialog = new Dialog(context, R.style.BaseDialog);
		resultDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		resultDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		resultDialog.show();
		// init is called after show, once the view is on screen with the new user set.
		positionDialog.init();
	}


	private void initPathMenu() {
		pathMenuItems.clear();
		// Ids 1 and 2 are the values that onPathMenuSelected switches on.
		pathMenuItems.add(new MenuItem(1, "分组", R.drawable.path_group_setting_select));
		pathMenuItems.add(new MenuItem(2, "调整", R.drawable.path_group_adjust_select));
	}

	/** The items the class page hands to the desk's path menu. */
	public List<MenuItem> getPathMenuItems() {
		return pathMenuItems;
	}

	public void onPathMenuSelected(MenuItem item) {
		switch (item.getId()) {
			case 1:
				showGroupDialog();
				break;
			case 2:
				toggleDragGroup();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
	}


	public void refresh() {
		updateViewVisibility();
	}

	/**
	 * A fresh dialog is inflated on each call, and the confirm listener receives its count, topic
	 * and type fields to read when pressed.
	 */
	final void showGroupDialog() {
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.tea_group_dialog, null);
		RadioGroup groupType = (RadioGroup) view
				.findViewById(R.id.grouptype_rg);
		EditText numTV = (EditText) view.findViewById(R.id.group_num_et);
		EditText topicTV = (EditText) view.findViewById(R.id.group_topic_et);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.SelectGroupType));
		builder.setView(view);
		builder.setPositiveButton(context.getString(R.string.sure),
				new GroupGenerateDialogListener(this, numTV, topicTV, groupType));
		builder.setNegativeButton(context.getString(R.string.cancel),
				new DialogDismissListener(this));
		groupDialog = builder.create();
		groupDialog.show();
	}

	private void toggleDragGroup() {
		Log.d(TAG, "--dragGroup");
		// In mode 0 this always turns dragging off; otherwise it flips between the two. While
		// dragging, the main switcher's scrolling is turned off.
		if (viewMode == 0 || dragMode) {
			MainScrollSwitcher.setScrollEnabled(true);
			dragDropGroup.setEnabled(false);
			dragMode = false;
		} else {
			MainScrollSwitcher.setScrollEnabled(false);
			dragDropGroup.setEnabled(true);
			dragMode = true;
		}
	}

	private void updateViewVisibility() {
		stuGroupLayout.setVisibility(viewMode == 0 ? View.GONE : View.VISIBLE);
		ungroupFrameLayout.setVisibility(viewMode == 0 ? View.GONE : View.VISIBLE);
		adjustGroupButton.setVisibility(viewMode == 0 ? View.GONE : View.VISIBLE);
		allStuGrid.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
		textSetView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
		classNameView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
		lineView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
		// Switching to the student grid forces drag mode off, turns main scrolling back on and
		// calls drop on the controller.
		if (viewMode == 0) {
			MainScrollSwitcher.setScrollEnabled(true);
			dragMode = false;
			dragDropGroup.setEnabled(false);
			dragDropGroup.drop();
		}
		// Both loads run only after a class change; otherwise the empty views are just recomputed
		// for the current mode.
		if (needsReload) {
			resetFlag();
			loadClassStudents();
			loadGroups();
		} else {
			updateEmptyView();
			updateGroupEmptyView();
		}
		needsReload = false;

	}

	public void setCurrentClass(GradeClass clazz) {
		// A null class keeps the previous currentClass and cancels any pending reload. The shown
		// name comes from the session, not from clazz.
		if (clazz != null) {
			Log.d(TAG, "===  curClass = " + clazz.getClassid());
			currentClass = clazz;
			needsReload = true;
			classNameView.setText(UserSession.getCurrentGradeClassName());
		} else {
			needsReload = false;
		}
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	void setUsers(List<MonitorUser> users) {
		// An empty result keeps the previous students, but the ungrouped list is still recomputed.
		if (!CollectionUtils.isEmpty(users)) {
			classUsers.clear();
			classUsers.addAll(users);
			refreshUserAdapter();
		}
		refreshUngroupUsers();
	}

	/**
	 * 更新班级无数据视图
	 */
	final void updateEmptyView() {
		if (CollectionUtils.isEmpty(classUsers) && viewMode == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/** 更新班级学生列表adapter */
	private void refreshUserAdapter() {
		allStuAdapter.replaceUsers(classUsers);
		updateEmptyView();
		allStuAdapter.notifyDataSetChanged();
	}

	void setLearnGroups(List<LearnGroup> groups) {
		// An empty result keeps the previous groups and map; otherwise both are rebuilt from
		// scratch.
		if (!CollectionUtils.isEmpty(groups)) {
			learnGroups.clear();
			userToGroupMap.clear();
			learnGroups.addAll(groups);
			for (LearnGroup group : learnGroups) {
				List<MonitorUser> groupUsers = group.getMembers();
				// A group with null or no members is given a new empty list, so getMembers is
				// non-null for the adapter afterwards.
				if (groupUsers == null || groupUsers.isEmpty()) {
					groupUsers = new ArrayList<MonitorUser>();
					group.setMembers(groupUsers);
				}
				for (MonitorUser user : groupUsers) {
					// A user listed in two groups maps to the last one seen.
					userToGroupMap.put(user.getUserid(), user);
				}
			}
			refreshGroupAdapter();
		}
		refreshUngroupUsers();
	}

	private synchronized void refreshUngroupUsers() {
		ungroupUsers.clear();
		// Ungrouped users are the class users whose id is not in the map. For class users a, b, c
		// where only b is grouped, this gives a and c, and the label shows 2 between the two
		// string resources. With an empty map, every class user counts as ungrouped.
		if (!userToGroupMap.isEmpty()) {
			for (MonitorUser user : classUsers) {
				if (!userToGroupMap.containsKey(user.getUserid())) {
					ungroupUsers.add(user);
				}
			}

		} else {
			ungroupUsers.addAll(classUsers);
		}
		Log.d(TAG, "*******unGroupUsers size = " + ungroupUsers.size());
		ungroupText.setText(new StringBuilder(
				context.getString(R.string.dai_fenzhu)).append(
				ungroupUsers.size()).append(
				context.getString(R.string.kuohao)).toString());
		ungroupAdapter.replaceUsers(ungroupUsers);
		ungroupAdapter.notifyDataSetChanged();
	}

	final void updateGroupEmptyView() {
		// The group no-data view is shown only in view mode 1 with no groups loaded.
		if (CollectionUtils.isEmpty(learnGroups) && 1 == viewMode) {
			groupNoDataView.setVisibility(View.VISIBLE);
		} else {
			groupNoDataView.setVisibility(View.GONE);
		}
	}

	private void refreshGroupAdapter() {
		groupAdapter.setGroups(learnGroups);
		updateGroupEmptyView();
		groupAdapter.notifyDataSetChanged();
	}

	private void resetFlag() {
		pendingReset = false;
	}

	private void loadClassStudents() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadStudentsTask.class.getName())) {
				classStudentsTask = new LoadStudentsTask();
				// The loading indicator is attached only when the student grid is visible and
				// still empty.
				if (classUsers.size() == 0 && viewMode == 0) {
					classStudentsTask.setView(loadingView);
				}
				delegate.addTask(classStudentsTask);
				// With no class chosen, a null class id is passed to the task.
				classStudentsTask.start(new String[]{currentClass == null ? null : currentClass
						.getClassid()});
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/** 加载课堂分组组信息 */
	private void loadGroups() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadLearnGroupTask.class.getName())) {
				groupDataTask = new LoadLearnGroupTask();
				// The group loading indicator is attached only in view mode 1 with no groups yet.
				if (learnGroups.size() == 0 && 1 == viewMode) {
					groupDataTask.setView(groupLoadingView);
				}
				delegate.addTask(groupDataTask);
				groupDataTask.start(new String[]{currentClass == null ? null : currentClass
						.getClassid(), UserSession.getUserId()});
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	/** 提交课堂分组设置 */
	final void submitGroupSetting(boolean groupGoal, String classNum,
								  String classTaget) {
		if (isNetworkAvailable()) {
			submitDialog = DialogUtils.createLoadingDialog(context, context
					.getString(R.string.Submitting));
			// Only one group-generation task runs at a time, keyed by class name.
			if (!delegate
					.isTaskRunning(GenerateLearnGroupTask.class.getName())) {
				submitGroupTask = new GenerateLearnGroupTask();
				submitGroupTask.setDialog(submitDialog);
				delegate.addTask(submitGroupTask);
				// currentClass must be set here, since it is read directly. groupGoal is sent as
				// "1" or "0", followed by the count and the topic.
				submitGroupTask.start(new String[]{
						currentClass.getClassid(),
						UserSession.getUserId(), groupGoal ? "1" : "0", classNum,
						classTaget});
			}
		} else {
			showToast(R.string.no_connection);
		}
	}

	public static interface OnMonitorChangeListener {
		void onMonitorChanged();
	}

}
