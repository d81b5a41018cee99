/*
 * Builds a pop-up view that lists group members in a grid and, in the non-class mode, lets a tap
 * assign the tapped member through a task. The view is inflated once and reused unless `force` is
 * passed. Callers set the mode and ids before `init`. `init` reads the session's grade class and
 * reloads: class mode starts a member load keyed by class id, the other mode starts an
 * all-students load keyed by the session value. Callback objects built with this window are
 * registered with the activity while the view is created. Every load or assign starts only with a
 * network connection and when no task of the same class is already running in `delegate`.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.MemberSelectAdapter;
import cn.com.renrera.yuexue.model.GroupMember;
import cn.com.renrera.yuexue.task.AllStudentTask;
import cn.com.renrera.yuexue.task.LoadGroupMemberTask;
import cn.com.renrera.yuexue.task.SetKedaibiaoTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员显示
 */
@Injectable
public class GroupUserdilogWindow extends BaseUi {
	static final String TAG = GroupUserdilogWindow.class.getSimpleName();
	private ViewGroup rootView = null;
	MemberSelectAdapter memberAdapter;// 显示群组成员的Adapter项
	@InjectView(viewId = R.id.onlinenum)
	TextView onlineNum = null;
	@InjectView(viewId = R.id.groupgrid)
	private GridView memberGrid = null;
	@InjectView(viewId = R.id.loading_data)
	private ViewGroup loadingView = null;
	@InjectView(viewId = R.id.nodata)
	private ViewGroup noDataView = null;
	private LoadGroupMemberTask memberTask;
	private TaskCallback groupListener;
	private TaskCallback userListener;
	private boolean classMode = true;
	private AllStudentTask groupListTask;
	private SetKedaibiaoTask addMemberTask;
	List<GroupMember> members = new ArrayList<GroupMember>();
	private String userToken;
	private String groupId;
	private String classId;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setClassMode(boolean classMode) {
		this.classMode = classMode;
	}

	public void setClassId(String groupId) {
		this.classId = groupId;
	}

	@Override
	public View createView(boolean force) {
		// Inflation happens only on the first call or when `force` is true, so injected fields,
		// the adapter and the listeners are rebound only when a new root is built.
		if (rootView == null || force) {
			createView();
		}
		return rootView;
	}

	private void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pupowindow_groupuser, null);
		setupViews();// 绑定数据到Item
		setupListeners();
	}

	private void setupViews() {
		// Injection fills `memberGrid` and `onlineNum` from `rootView`. It must run before the
		// adapter and typeface lines, which would otherwise dereference null fields.
		ViewInjector.inject(this, rootView);

		memberAdapter = new MemberSelectAdapter(context);
		memberGrid.setAdapter(memberAdapter);

		onlineNum.setTypeface(FontLoader.getBodyTypeface());
	}

	void onMemberClick(int position) {
		// In class mode taps are ignored. Otherwise the grid position is used directly as an index
		// into `members`.
		if (!classMode) {
			addMember(members.get(position));
		}
	}

	private void setupListeners() {
		memberGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				onMemberClick(position);
			}
		});

		// The null checks keep each callback from being registered with the activity a second time
		// when the view is re-inflated with `force`. `refreshStatus` can run here because
		// `setupViews` has already injected the views it uses.
		if (groupListener == null) {
			groupListener = new GroupMemberLoadTaskCallback(this);
			refreshStatus();
			activity.addListener(groupListener);
		}
		if (userListener == null) {
			userListener = new GroupAllStudentsLoadTaskCallback(this);
			refreshStatus();
			activity.addListener(userListener);

		}

	}

	private void addMember(GroupMember member) {
		if (isNetworkAvailable()) {
			// While a `SetKedaibiaoTask` is running, further taps are dropped rather than queued.
			if (!delegate.isTaskRunning(SetKedaibiaoTask.class.getName())) {
				addMemberTask = new SetKedaibiaoTask(member, null, null, 0);
				delegate.addTask(addMemberTask);
				// The task receives the session value, the id from `setGroupId` and the member's
				// user id. The group id is null if `setGroupId` was never called.
				addMemberTask.start(new String[] { userToken, groupId, member.getUserid() });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	@Override
	public void init() {

		// The session's grade class is stored in `userToken`. It becomes the first task argument
		// for both the all-students load and the assign task.
		userToken = UserSession.getCurrentGradeClass();// 站在在哪个班级聊天

		reloadMembers();
	}

	private void reloadMembers() {
		// Clearing first makes `refreshStatus` show "0/0" and the no-data view while loading. It
		// also makes the `members.size() == 0` checks in the loaders pass, so the loading view is
		// attached to the task.
		members.clear();
		refreshStatus();

		if (classMode) {
			loadClassMembers();
		} else {
			loadGroupList();
		}
	}

	private void loadGroupList() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(AllStudentTask.class.getName())) {
				groupListTask = new AllStudentTask();
				// The loading view is attached only when nothing is shown yet, which is the case
				// when this is reached from `reloadMembers`.
				if (members.size() == 0) {
					groupListTask.setView(loadingView);
				}
				delegate.addTask(groupListTask);
				groupListTask.start(new String[] { userToken });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	private void loadClassMembers() {
		if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadGroupMemberTask.class.getName())) {
				memberTask = new LoadGroupMemberTask();
				if (members.size() == 0) {
					memberTask.setView(loadingView);
				}
				delegate.addTask(memberTask);
				// The load is keyed only by the id from `setClassId`.
				memberTask.start(new String[] { classId });
			}
		} else {
			showLongToast(R.string.no_connection);
		}
	}

	final void refreshStatus() {
		// Both sides of the slash come from the same count, e.g. 5 members give "5/5".
		onlineNum.setText(new StringBuilder(String.valueOf(members.size()))
		.append("/").append(members.size()).toString());
		// With 0 members the no-data view shows and the grid becomes INVISIBLE, keeping its layout
		// space. With 1 or more, the no-data view is removed and the grid shown.
		if (members != null && members.size() > 0) {
			noDataView.setVisibility(View.GONE);
			memberGrid.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			memberGrid.setVisibility(View.INVISIBLE);
		}
	}

}
