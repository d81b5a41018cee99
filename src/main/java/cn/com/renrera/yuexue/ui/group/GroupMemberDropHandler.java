/*
 * Handles the target side of a member drag. onDrop stamps this group's key and name onto the drag
 * data. onDropEnd then chooses the outcome: a drop into the same group, or one with no entity,
 * calls the source listener's onDragEnd so the lists stay unchanged. Otherwise it loads the
 * adapter's list and calls notifyDragStop. onDragStop moves the dragged user into this group's
 * list.
 */
package cn.com.renrera.yuexue.ui.group;

import android.util.Log;

import cn.welnetor.extra.widget.dragdrop.callback.AbstractDropListener;
import cn.welnetor.extra.widget.dragdrop.callback.DragListener;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.com.renrera.yuexue.adapter.MonitorUserAdapter;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.model.MonitorUser;

import java.util.List;

public class GroupMemberDropHandler extends AbstractDropListener{

	private static final String TAG = GroupMemberDropHandler.class.getSimpleName();
	
	
	protected String groupName;
	protected String groupId;
	
	protected MonitorUserAdapter adapter;
	
	protected LearnGroup group;
	
	protected List<MonitorUser> members;
	
	
	public void setup(String key, String gId, MonitorUserAdapter adapter, LearnGroup group){
		// key becomes groupId here, and that is the value compared with the drag group id in
		// onDropEnd.
		this.groupId = key;
		this.groupName = gId;
		
		this.adapter = adapter;
		this.group = group;
	}
	
	@Override
	public void onDrop(DragData dragData, int dropPosition) {
		super.onDrop(dragData, dropPosition);
		dragData.setDropGroupId(groupId);
		dragData.setDropGroupName(groupName);
	}

	@Override
	public void onDragStart() {
		
	}
	
	@Override
	public void onDragStop() {
        Log.d(TAG, "Drop " + groupName);

        Object DragEntity = dragData.getDragEntity();
        if (DragEntity instanceof MonitorUser) {
            MonitorUser user = (MonitorUser) DragEntity;
            // Reassigns the user to this group before inserting it.
            user.setGroup_id(this.groupId);

            int dropPosition = dragData.getDropPosition();
            // A position of 0 or more inserts at that index, so 2 places the user before the
            // current third member, and -1 appends.
            if (-1 < dropPosition) {
                members.add(dropPosition, user);
            } else {
                members.add(user);
            }
            
            if ( null != group )
            	group.setMember_count(members.size());
            adapter.notifyDataSetChanged();
        }
	}
	
	@Override
	public void onDropEnd() {
		DragListener dragListener = dragData.getDragListener();
		// The entity is null when the drag started off any member, and then the drag is cancelled
		// as well.
		if (this.groupId.equals(dragData.getDragGroupId()) || dragData.getDragEntity() == null) {
			dragListener.onDragEnd();
		} else {
			// members must be loaded here before notifyDragStop, because onDragStop inserts into
			// it.
			this.members = adapter.getUsers();
			dragData.notifyDragStop();
		}
	}
	
}
