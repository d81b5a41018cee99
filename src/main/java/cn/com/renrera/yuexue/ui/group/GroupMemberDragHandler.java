/*
 * Handles the source side of dragging a member out of a group's member list. getDragEntity maps
 * the dragged position to a MonitorUser in the adapter's list and remembers both that list and the
 * user's id. setDragEnded(false) highlights that user in the adapter and setDragEnded(true) clears
 * the highlight. onDragFinish removes the user from the list and updates the group count, while
 * onDragEnd only clears the highlight. getNextListener copies this state, except group, into a
 * fresh handler.
 */
package cn.com.renrera.yuexue.ui.group;

import android.util.Log;
import android.view.View;

import cn.welnetor.extra.widget.dragdrop.callback.BaseDragListener;
import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.com.renrera.yuexue.adapter.MonitorUserAdapter;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.model.MonitorUser;

import java.util.List;

public class GroupMemberDragHandler extends BaseDragListener {

	private static final String TAG = GroupMemberDragHandler.class.getSimpleName();
	
	
	protected String groupName, groupId;

	protected MonitorUserAdapter adapter;

	protected LearnGroup group;

	protected List<MonitorUser> members;

	protected String selectedUserId;

	/**
	 * key becomes groupName and gId becomes groupId, the reverse of GroupMemberDropHandler.setup.
	 */
	public void setup(String key, String gId, MonitorUserAdapter adapter,
			LearnGroup group) {
		this.groupName = key;
		this.groupId = gId;
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public DragData createDragData(int position, View view) {
		Log.d(TAG, "startDrag " + groupId + "." + position);
		DragData data = super.createDragData(position, view);
		// The setup key goes out as the drag group id, and the drop handler compares it with its
		// own key to detect a drop into the same group.
		data.setDragGroupId(groupName);
		data.setDragGroupName(groupId);
		return data;
	}

	@Override
	public void onDragEnd() {
		Log.d(TAG, "Cancel " + groupId);
		setDragEnded(true);

	}

	@Override
	public void onDragFinish() {
		Log.d(TAG, "confirm " + groupId);
		// members is set only by getDragEntity or copied by getNextListener, so getDragEntity must
		// have run before this.
		int position = dragData.getDragPosition();
		members.remove(position);
		if ( null != group )
			group.setMember_count(members.size());
		setDragEnded(true);
	}

	@Override
	public Object getDragEntity() {
		int position = dragData.getDragPosition();
		MonitorUser user = null;
		// A position of -1 means nothing was hit, and positions past the adapter's count give no
		// entity, so the result is null.
		if (-1 != position && position < adapter.getCount()) {
			members = adapter.getUsers();
			user = members.get(position);
			selectedUserId = user.getUserid();
		}
		return user;
	}

	@Override
	public void setDragEnded(boolean status) {
		// true clears the highlight and false highlights the remembered user; either way the list
		// redraws.
		adapter.setCurrentUserId(status ? null : selectedUserId);
		adapter.notifyDataSetChanged();
	}

	@Override
	public DragListener getNextListener() {
		GroupMemberDragHandler handler = new GroupMemberDragHandler();
		handler.dragData = this.dragData;
		handler.adapter = this.adapter;
		handler.selectedUserId = this.selectedUserId;
		handler.members = this.members;
		handler.groupName = this.groupName;
		handler.groupId = this.groupId;
		return handler;
	}

}
