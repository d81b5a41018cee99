/*
 * Builds the group-chat and homework screen. The `group_message` layout is inflated once (or again
 * when forced), then views are bound, listeners wired and loads started for the class's chat
 * groups and the class list. Four fragments are found in the activity's fragment manager; the
 * message fragment starts as `activeFragment`, which receives forwarded pause, resume and activity
 * results. Loaded contacts are grouped into a subject tree for the contact adapter. Choosing a
 * class from the popup, the whole-class button or the class label goes through `switchClass`,
 * which re-initialises the monitor fragment. The hosting activity must implement
 * `FragmentController`, since the button handlers cast to it.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.model.TreeNode;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.ContactGroupAdapter;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.task.GradeClassesTask;
import cn.com.renrera.yuexue.task.LoadClassGroupContactsTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊和作业
 */
@Injectable
public class GroupandworkTimeline extends BaseUi implements MenuPopupWindow.ItemClickListener {
	static final String TAG = GroupandworkTimeline.class.getSimpleName();
	private LoadClassGroupContactsTask groupTask;
	@InjectView(viewId = R.id.grouplist)
	private ListView groupList;
	ContactGroupAdapter contactAdapter;
	MessageListQuery tabController;
	private GradeClassesTask classListTask;
	private TaskCallback dataListener;
	private TaskCallback classesListener;
	List<MessageContacts> contacts = new ArrayList<MessageContacts>();//群组存储集
	List<TreeNode<MessageContacts>> contactGroups = new ArrayList<TreeNode<MessageContacts>>();
	private MenuPopupWindow<MenuListAdapter> listWidget = null;
	private User currentUser = UserSession.getCurrentUser();
	String selectedGroupId = null;
	@InjectView(viewId=R.id.groupbutt)
	FrameLayout groupButton=null;//群聊按钮
	String userType = UserSession.getCurrentUser().getUsertype();
	boolean firstShow = true;
	@InjectView(viewId=R.id.group)
	LinearLayout groupPanel=null;//群聊panel
	@InjectView(viewId=R.id.nodata)
	private View noDataView=null;//没有数据View
	@InjectView(viewId=R.id.loading_data)
	private LinearLayout loadingView = null;// loading
	@InjectView(viewId=R.id.leftbutt)
	LinearLayout leftButton=null;//左边的按钮
	@InjectView(viewId=R.id.workbutt)
	FrameLayout workButton=null;//作业按钮
	@InjectView(viewId=R.id.cencelAll)
	private ImageButton cancelAllButton=null;//取消所有按钮
	@InjectView(viewId=R.id.all)
	private ViewGroup allPanel=null;//全部panel
	@InjectView(viewId=R.id.allgroup)
	private FrameLayout allGroupButton=null;//全班按钮
	@InjectView(viewId=R.id.allstu)
	private TextView allStudentsText=null;//全班记录
	@InjectView(viewId=R.id.worktask)
	ViewGroup workTaskPanel=null;//作业panel
	@InjectView(viewId=R.id.dividinggroup)
	ViewGroup dividingPanel=null;//分看panel
	private GroupUserdilogWindow groupWindow;//群组详情
	private Dialog dialog = null;
	@InjectView(viewId=R.id.dividandsetposition)
	ViewGroup dividerPanel=null;//看班panel
	@InjectView(viewId=R.id.msgline)
	ViewGroup messageLinePanel=null;//消息panel
	GradeClass selectedClass = null;//处于选择状态的班级
	private GradeClass currentGradeClass;//当前班级
	@InjectView(viewId=R.id.allstudent)
	private ImageView allStudentImage=null;//全部图标
	@InjectView(viewId=R.id.nowgroupname)
	TextView currentGroupName=null;//当前组名称
	List<GradeClass> classes = new ArrayList<GradeClass>();
	private ViewGroup rootView;
	MessageTimeline messageFragment;//消息fragment
	WorkListTimeLine workFragment;//作业fragment
	ClassroomMonitor monitorFragment;//课堂监控fragment
	private DivideAndsetposion dividerFragment;//看班面板fragment
	BaseUi activeFragment =null;//活动面板
	boolean enabled = false;//老师切到作业面板时是否重新加载

	@Override
	public View createView(boolean force) {
		// The root is reused unless it is missing or `force` is true; a forced call rebuilds views
		// and rebinds listeners.
		if (rootView == null || force) {
			inflateView();
		}
		return rootView;
	}

	@Override
	public void init() {
	}

	@SuppressWarnings("deprecation")
	private void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.group_message,null);	
		// `selectedClass` starts as an empty `GradeClass`, so the class-label and all-students
		// handlers have an object to pass to `switchClass` before any class is picked.
		selectedClass = new GradeClass();
		contactAdapter = new ContactGroupAdapter(context);//显示group_message里面的list集

		Log.d(TAG, "###$$$"+rootView.toString());

		// Order matters. Listeners attach to injected views and looked-up fragments, and
		// `loadInitialData` calls `updateEmptyState`, which uses `messageFragment`, so binding
		// must come first.
		bindViews();
		setupListeners();
		loadInitialData();
	}

	private void bindViews() {
		// 绑定根View
		ViewInjector.inject(this, rootView);
		
		//拿到所有的Fragment
		
		messageFragment = (MessageTimeline) activity.getSupportFragmentManager().findFragmentById(R.id.fragmsgline);
		workFragment = (WorkListTimeLine) activity.getSupportFragmentManager().findFragmentById(R.id.work);
		monitorFragment =  (ClassroomMonitor) activity.getSupportFragmentManager().findFragmentById(R.id.dividgroup);
		dividerFragment = (DivideAndsetposion) activity.getSupportFragmentManager().findFragmentById(R.id.dividandset);
		
		
		// Whatever `activeFragment` holds receives the lifecycle and result calls forwarded below.
		activeFragment = messageFragment;//设置活动的是消息面板
		
		groupButton.setSelected(true);
		groupList.setAdapter(contactAdapter);
		// A cache colour hint of 0 lets the list draw over a transparent background while
		// scrolling.
		groupList.setCacheColorHint(0);
		groupList.setDivider(null);
		
		allStudentsText.setTypeface(FontLoader.getBodyTypeface());//设置字体
		currentGroupName.setTypeface(FontLoader.getBodyTypeface());//设置字体
		// `userType` is read from the session when this object is constructed. Only the teacher
		// role makes the divider panel visible; other roles keep the layout's own visibility.
		if (userType.equals(UserRole.TEACHER.code)) {//如果是老师显示看班按钮
			dividerPanel.setVisibility(View.VISIBLE);
		}
	}

	
	
	void showGroupDialog(TreeNode<MessageContacts> group) {
		// One member window is created and reused for every dialog. It is fixed in class mode, so
		// member taps inside it do nothing.
		if (groupWindow == null) {
			groupWindow = new GroupUserdilogWindow();
			groupWindow.attachContext(context, activity);
			groupWindow.setClassMode(true);
		}
		// Without a tree node the window falls back to `selectedGroupId`, which may still be null.
		if (group!=null) {
			groupWindow.setClassId(group.getValue().getGroupId());
		} else {
			groupWindow.setClassId(selectedGroupId);
		}
		// 群组成员显示type
		View view = groupWindow.createView(false);
		// `createView(false)` returns the same view each time, and it may still sit in the
		// previous dialog. Detaching it avoids the `IllegalStateException` Android throws when a
		// child that already has a parent is added again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		// A new `Dialog` is built on every call and replaces the stored reference.
		dialog = new Dialog(context,R.style.BaseDialog);
		
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.show();
		// `init` runs after the dialog is shown; it resets the window's member list and starts the
		// class-member load for the id set above.
		groupWindow.init();
	}

	private void setupListeners() {
		Log.d(TAG, "initListener()-----------------------");
		//messageList item被选中的Listener
		contactAdapter.setGroupClickListener(new GroupTimelineGroupSelectListener(this));
		//messageList监听
		contactAdapter.setActionListener(new GroupTimelineMessageSelectListener(this));
		contactAdapter.toggleNode(new GroupTimelineMessageUpdateListener(this));

		// 点击关闭群聊
		cancelAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				groupPanel.setVisibility(View.GONE);
				messageFragment.onPause();// 停止声音播放

			}
		});

		// 群聊按钮被点击--
		groupButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 显示listView
				// The button toggles. A visible panel is hidden; otherwise selection is switched
				// to this button, and the message fragment is initialised with `tabController`
				// only when a group id is selected, else a toast is shown.
				if (groupPanel.getVisibility() == View.VISIBLE) {
					groupPanel.setVisibility(View.GONE);
				} else {

					((FragmentController) activity).switchSelectedFragement(
							groupButton, workButton);
					if (!TextUtils.isEmpty(selectedGroupId)) {
						messageFragment.init();
						messageFragment.setChatParams(tabController);
					} else {
						showLongToast(R.string.nogroupselected);
					}
				}
			}
		});

		// 作业的按钮被点击
		workButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((FragmentController) activity).switchSelectedFragement(
						workButton, groupButton);

				// `isHomework` decides the branch after the switch. In homework state the monitor
				// is reset to mode 0 and re-initialised, and the work fragment is keyed by the
				// session's grade class. Otherwise the panel is hidden and the work fragment
				// stopped.
				if (((FragmentController) activity).isHomework()) {
					dividingPanel.setVisibility(View.VISIBLE);
					monitorFragment.setViewMode(0);//切换到作业状态的时候，点击班级，默认为作业监控
					monitorFragment.init();
					workFragment.setStudentId(UserSession.getCurrentGradeClass());
					workFragment.init();
					currentGroupName.setVisibility(View.VISIBLE);//显示当前班级信息

				} else {
					dividingPanel.setVisibility(View.GONE);
					workFragment.onStop();
				}
			}
		});

		// 全部按钮被点击
		allGroupButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens until a class has been chosen. The new object carries the
				// current class id and the whole-class label.
				if (currentGradeClass == null) {
					return;
				}
				GradeClass gc = new GradeClass();
				gc.setClassid(currentGradeClass.getClassid());
				gc.setClassclass("全班");
				// `switchClass` keeps `currentGradeClass` when the ids match, so for an id already
				// current the monitor is re-initialised with the existing object.
				switchClass(gc);
			}
		});

		// 如果当前的班级被点击
		currentGroupName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the handlers check the network; `switchClass` itself does not.
				if (isNetworkAvailable()) {
					switchClass(selectedClass);
				} else {
					showLongToast(R.string.no_connection);
				}
			}
		});
		// 全部的学生被点击
		allStudentImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					switchClass(selectedClass);
				} else {
					showLongToast(R.string.no_connection);
				}
			}
		});

		// The monitor and divider fragments report starts and position changes through listener
		// objects that hold this screen.
		monitorFragment.setStartListener(new GroupTimelineClassroomListener(this));

		// 看班
		dividerFragment.setStartListener(new GroupTimelineClassUpdateAltListener(this));

		dividerFragment.setSetPositionListener(new GroupTimelineClassUpdateListener(this));

		// These callbacks are registered once per instance, even when the view is re-inflated. The
		// class-list callback is given the key "task.getclasses".
		if (classesListener == null) {
			classesListener = new GroupClassesLoadTask(this,
					"task.getclasses");
			activity.addListener(classesListener);
		}
		// 界面的返回Task类
		if (dataListener == null) {
			dataListener = new GroupsLoadTaskCallback(this);
			activity.addListener(dataListener);
		}

		
		
	}
	
	
	
	final void updateEmptyState() {
		// An empty or null contact list shows the no-data view and turns off editing in the
		// message fragment. A non-empty list hides the view but does not turn editing back on
		// here.
		if (CollectionUtils.isEmpty(contacts)) {
			noDataView.setVisibility(View.VISIBLE);
			messageFragment.setAllowEdit(false);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	private void loadInitialData() {
		Log.d(TAG, "initData()-----------------------");
		// Running this before the loads makes the no-data view appear while contacts are still
		// empty.
		updateEmptyState();
		loadContacts();
		loadClasses();
	}

	final void groupContactsByCourse() {
		// One parent node is kept per subject name. `contactGroups` keeps the subjects in
		// first-seen order, e.g. contacts (Math, g1), (English, g2), (Math, g3) give Math[g1, g3],
		// English[g2]. `HashMap` accepts a null key, so contacts without a subject name share one
		// parent.
		Map<String, TreeNode<MessageContacts>> subjMap = new HashMap<String, TreeNode<MessageContacts>>();

		// Clearing lets repeated calls rebuild the tree from the current `contacts` without
		// duplicating parents.
		contactGroups.clear();

		for (MessageContacts contact : contacts) {
			String subjName = contact.getSubjname();
			TreeNode<MessageContacts> group;
			if (subjMap.containsKey(subjName)) {
				group = subjMap.get(subjName);
			} else {
				// The parent takes the subject id of the first contact seen for that name and an
				// empty parent id. Each child below carries the group id, the subject id as its
				// parent id, the group name and the contact itself.
				group = new TreeNode<MessageContacts>(contact.getSubjectid(),
						"", subjName, null, false);
				subjMap.put(subjName, group);
				contactGroups.add(group);
			}

			TreeNode<MessageContacts> child = new TreeNode<MessageContacts>(
					contact.getGroupId(), contact.getSubjectid(),
					contact.getGroup_name(), contact, true);
			group.addChild(child);

		}
	}

	protected void loadContacts() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadClassGroupContactsTask.class.getName())) {
				groupTask = new LoadClassGroupContactsTask();
				// The loading view is attached only when there are no contacts to show yet.
				if (contacts.size() == 0) {
					groupTask.setView(loadingView);
				}
				delegate.addTask(groupTask);
				// The load is keyed only by the session's current grade class.
				groupTask.start(UserSession.getCurrentGradeClass());
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the active fragment; the other three do not see them.
		if (activeFragment != null) {
			activeFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (activeFragment != null) {
			activeFragment.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (activeFragment != null) {
			activeFragment.onResume();
		}
	}
	
	@Override
	public void onItemClicked(int position, String name, String id){
		// The click counts only while the popup is showing. The popup is dismissed and dropped,
		// and the position indexes `classes`, so the popup rows must follow that list's order.
		if (listWidget != null && listWidget.isShowing()) {
			listWidget.dismiss();
			listWidget = null;
			GradeClass entity = classes.get(position);
			switchClass(entity);
		}
	}

	void switchClass(GradeClass gradeClass) {

		// The class is replaced when none is set or the ids differ. For example, current "c1" and
		// chosen "c2" replaces it, while chosen "c1" keeps the existing object.
		if (currentGradeClass == null
				|| !currentGradeClass.getClassid().equals(gradeClass.getClassid())) {
			currentGradeClass = gradeClass;
		}
        
		Log.d(TAG, "changeClschangeCls");

		// Every switch shows the dividing panel and hides the group panel before the monitor is
		// reloaded with the current class.
		dividingPanel.setVisibility(View.VISIBLE);
		groupPanel.setVisibility(View.GONE);
		// 设置video的监控数据
		monitorFragment.setCurrentClass(currentGradeClass);
		monitorFragment.init();
	}

	private void loadClasses() {
		if (isNetworkAvailable()) {
			// The class-list task runs with its default arguments and attaches no loading view.
			if (!delegate.isTaskRunning(GradeClassesTask.class.getName())) {
				classListTask = new GradeClassesTask();
				delegate.addTask(classListTask);
				classListTask.executeDefault();
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	
}
