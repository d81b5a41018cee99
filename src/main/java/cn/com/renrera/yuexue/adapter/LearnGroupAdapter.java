/*
 * Shows each learn group as a row with a drag-and-drop grid of its members and a list holding the
 * group's name, and moves a member when it is dropped on another group's grid. Each inflated row
 * owns its own member-grid adapter, drag handler and drop listener, and getView points them at the
 * group currently shown. A drop across groups starts an AdjustGroupMemberTask through the
 * activity's task manager. The constructor registers MemberAdjustCallback with the activity.
 * setDdGroup must be called before rows are first inflated, because the drag controller reaches
 * each grid and frame only at inflation.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskManager;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.core.DragController;
import cn.welnetor.extra.widget.dragdrop.DDFrameLayout;
import cn.welnetor.extra.widget.dragdrop.DDGridView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.model.MonitorUser;
import cn.com.renrera.yuexue.task.AdjustGroupMemberTask;
import cn.com.renrera.yuexue.ui.group.GroupMemberDragHandler;
import cn.com.renrera.yuexue.ui.group.GroupMemberDropHandler;
import cn.com.renrera.yuexue.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class LearnGroupAdapter extends BaseAdapter {

	private static final String TAG = LearnGroupAdapter.class.getSimpleName();

	private Context context;
	private LayoutInflater inflater;
	BaseActivity activity;
	private List<LearnGroup> groups = new ArrayList<LearnGroup>();
	private DragController ddGroup;
	/**
	 * Read from the session when the adapter is built, so a current user must exist by then; a
	 * null current user throws here.
	 */
	private String userType = UserSession.getCurrentUser().getUsertype();

	private AdjustGroupMemberTask moveTask;
	private TaskCallback taskCallback;

	public LearnGroupAdapter(Context context) {
		this.context = context;
		// The context must be a BaseActivity, or the cast throws; the activity provides toasts,
		// network state, listener registration and the task manager.
		this.activity = (BaseActivity) context;
		this.inflater = LayoutInflater.from(context);
		registerTaskCallback();
	}

	private void registerTaskCallback() {
		// The null check keeps registration to a single callback per adapter.
		if (taskCallback == null) {
			taskCallback = new MemberAdjustCallback(this);
			activity.addListener(taskCallback);
		}
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder groupHouser;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tea_group_grid, null);
			groupHouser = new GroupViewHolder();
			groupHouser.gridView = (DDGridView) convertView
					.findViewById(R.id.group_gridview);
			// Each row gets its own member adapter, kept in the holder so a recycled row reuses it
			// and only swaps in the new members.
			groupHouser.gridAdapter = new MonitorUserAdapter(context);
			groupHouser.gridView.setAdapter(groupHouser.gridAdapter);
			groupHouser.dragListener = new GroupMemberDragHandler();
			groupHouser.dropListener = new GroupDropListener();
			// ddGroup is read only here, at inflation; a row inflated before setDdGroup keeps a
			// null controller.
			groupHouser.gridView.setDDGroup(ddGroup);
			groupHouser.gridView.setDragListener(groupHouser.dragListener);
			groupHouser.gridView.setDropListener(groupHouser.dropListener);
			groupHouser.nameList = (ListView) convertView
					.findViewById(R.id.regroupnameline);
			GroupNameAdapter nameAdapter = new GroupNameAdapter(context);
			groupHouser.nameList.setAdapter(nameAdapter);
			groupHouser.nameList.setCacheColorHint(0);
			groupHouser.nameList.setDivider(null);
			convertView.setTag(groupHouser);
			((DDFrameLayout) convertView).setDDGroup(ddGroup);
		} else {
			groupHouser = (GroupViewHolder) convertView.getTag();
		}

		LearnGroup currentGroup = groups.get(position);
		if (currentGroup != null) {
			GroupNameAdapter groupNameAdapter = (GroupNameAdapter) groupHouser.nameList
					.getAdapter();
			groupNameAdapter.setGroup(currentGroup);
			groupNameAdapter.setMode((currentGroup).getMember_count());
			groupNameAdapter.notifyDataSetChanged();
			// A new listener is made on every bind so that it targets the group this recycled row
			// now shows, not the one it showed before.
			groupNameAdapter.setListener(new GroupSingListener(this,
					currentGroup, groupNameAdapter));

			// Drag and drop handlers are re-pointed at the current group on every bind; without
			// this, a drop on a recycled row would be attributed to its earlier group.
			groupHouser.dragListener.setup(currentGroup.getGroup_id(),
					currentGroup.getGroup_name(), groupHouser.gridAdapter,
					currentGroup);
			groupHouser.dropListener.setup(currentGroup.getGroup_id(),
					currentGroup.getGroup_name(), groupHouser.gridAdapter,
					currentGroup);

			groupHouser.gridView.setTag(currentGroup.getGroup_name());
			groupHouser.gridAdapter.setUsers(currentGroup.getMembers());
			groupHouser.gridAdapter.notifyDataSetChanged();
		}

		return convertView;
	}

	public void setGroups(List<LearnGroup> groups) {
		this.groups.clear();
		if (groups != null) {
			this.groups.addAll(groups);
		}
	}

	public void setDdGroup(DragController ddGroup) {
		this.ddGroup = ddGroup;
	}

	class GroupViewHolder {
		DDGridView gridView;
		MonitorUserAdapter gridAdapter;
		GroupMemberDragHandler dragListener;
		GroupMemberDropHandler dropListener;
		ListView nameList;
	}

	/**
	 * Drop handler for one group's grid. It works on fields inherited from GroupMemberDropHandler
	 * (groupId, groupName, dragData, adapter, members), which setup refreshes on each bind.
	 */
	class GroupDropListener extends GroupMemberDropHandler {

		@Override
		public void onDropEnd() {
			DragListener dragListener = dragData.getDragListener();
			// A drop on the group the drag started from, an empty drag, or a dragged item that is
			// not a MonitorUser just ends the drag and starts no task.
			if (groupId.equals(dragData.getDragGroupId())
					|| dragData.getDragEntity() == null
					|| !(dragData.getDragEntity() instanceof MonitorUser)) {
				dragListener.onDragEnd();
			} else {
				if (activity.isNetworkConnected()) {
					members = adapter.getUsers();
					MonitorUser user = (MonitorUser) dragData.getDragEntity();
					TaskManager taskManager = activity.getListenerRegistry();
					// 已有调整任务在执行时不再发起新的调整
					if (!taskManager
							.isTaskRunning(AdjustGroupMemberTask.class
									.getName())) {
						activity.showToast(user.getUsername() + "从"
								+ dragData.getDragGroupName() + "调整到"
								+ this.groupName + "......");
						// optionType is 0 when the source group has a non-empty id and 1
						// otherwise. Dragging from group "g1" gives task type "2" with parameters
						// {target groupId, member id, user id}. Dragging from an empty or null id
						// gives type "1" with {target groupId, "", user id}.
						int optionType = dragData.getDragGroupId() != null
								&& !"".equals(dragData.getDragGroupId()) ? 0
								: 1;
						moveTask = new AdjustGroupMemberTask(
								optionType != 0 ? "1" : "2",
								dragData);
						taskManager.addTask(moveTask);
						moveTask.start(new String[] { groupId,
								optionType != 0 ? "" : user.getMember_id(),
								user.getUserid() });
					} else {
						// While an adjustment is running, the drop is dropped and the drag simply
						// ends.
						dragListener.onDragEnd();
					}

				} else {
					// Offline: the user is warned and the drag ends without a task.
					activity.showLongToast(R.string.no_connection);
					dragListener.onDragEnd();
				}
			}
		}
	}

}
