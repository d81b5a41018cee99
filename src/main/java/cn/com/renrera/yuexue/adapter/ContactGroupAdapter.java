/*
 * Renders the rows of a two-level contact tree held in the inherited items list. Each row is
 * either a class header, for a non-terminal node, or a group row, for a terminal node. group_list
 * is inflated once per recycled view, and ViewInjector binds its parts into GroupViewHolder.
 * Header rows get a background chosen from the node id and an arrow that reflects whether the node
 * is expanded. Group rows show the group name, a round portrait and, when a member id is present,
 * an action icon. Clicks go to small listener objects that are built from the adapter and the
 * node, or, for the head image, from the holder.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.TreeListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.model.TreeNode;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MessageContacts;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.DrawableUtils;
import cn.com.renrera.yuexue.view.UserRole;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ContactGroupAdapter extends TreeListAdapter<MessageContacts> {
	private static final String TAG = ContactGroupAdapter.class.getSimpleName();
	/**
	 * Callbacks are stored by the setter methods. HeadClickListener reports to actionListener.
	 */
	OnGroupClickListener groupClickListener;
	OnGroupToggleListener expandListener;
	OnGroupActionListener actionListener;

	public ContactGroupAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNode<MessageContacts> t = items.get(position);
		GroupViewHolder holder = null;

		if (convertView == null) {
			holder = new GroupViewHolder();
			ViewGroup root = (ViewGroup) inflater.inflate(R.layout.group_list, null);
			ViewInjector.inject(holder, root);
			
			// The typeface and the head-image listener depend only on the session, not on the row,
			// so they are set once when the view is inflated. The head-image listener is attached
			// only for teachers.
			holder.groupNameText.setTypeface(FontLoader.getBodyTypeface());

			if (UserRole.TEACHER.code.equals(UserSession.getUserType())){// 首先班级头像修改只允许老师
				// The listener keeps the holder rather than a position, so it follows the row the
				// recycled view is currently showing.
				holder.frGroupHeadLayout.setOnClickListener(new HeadClickListener(holder));	
			}
			
			root.setTag(holder);
			convertView = root;
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Refreshed on every bind, so HeadClickListener reads the position of the row that is
		// shown now.
		holder.position = position;
		
		// Only one of the two layouts is shown, because a recycled view may have displayed the
		// other kind of row.
		if (!t.isTerminal()) {
			holder.levelTwoLayout.setVisibility(View.GONE);
			holder.levelOneLayout.setVisibility(View.VISIBLE);
			Log.d(TAG, "t.getId() = "+t.getId());
			if (null!=t.getId()){
				// The id must be numeric text, since Integer.parseInt throws on anything else. A
				// null id leaves whatever background the recycled view already had.
				holder.levelOneLayout.setBackgroundResource(DrawableUtils.getGroupBackground(Integer.parseInt(t.getId())));
			}
			// New listeners are created on every bind because they capture the node, which changes
			// when the view is recycled.
			holder.levelOneLayout.setOnClickListener(new ClassItemClickListener(ContactGroupAdapter.this, t));// 展开/收缩
			// jiantou_02 is shown for a collapsed header and jiantou_01 for an expanded one.
			if(!t.isExpanded()){
				holder.levelOneImage.setBackgroundResource(R.drawable.jiantou_02);
			}
			else{
				holder.levelOneImage.setBackgroundResource(R.drawable.jiantou_01);
			}
		} else {
			Log.d(TAG, "@@@@@@@$$$$$$$!t.isLeaf()   " + t.getValue().getGroup_name());
			holder.levelOneLayout.setVisibility(View.GONE);
			holder.levelTwoLayout.setVisibility(View.VISIBLE);
			holder.groupNameText.setText(t.getValue().getGroup_name());

			ImageLoader.getInstance().displayImage(ImageUrlUtils.toFullUrl(t.getValue().getPortrait()), holder.groupHeadImage, ImageUtils.getPortraitCircleOptions());
			
			// A non-empty member id shows the action icon and swaps the name background. An empty
			// one only hides the icon.
			if (0 < t.getValue().getMember_id().length() ){
				holder.includedIcon.setVisibility(View.VISIBLE);
				holder.includedIcon.setOnClickListener(new ItemActionClickListener(ContactGroupAdapter.this, t));// 添加/离开 班级
				holder.groupNameText.setBackgroundResource(R.drawable.bg_groupname9_2);
			}
			else{
				holder.includedIcon.setVisibility(View.GONE);
			}
			
			holder.groupNameText.setOnClickListener(new ItemOptionalClickListener(ContactGroupAdapter.this, t));// 可以选择班级
		}

		return (convertView);
	}

	@Injectable
	class GroupViewHolder {
		@InjectView(viewId = R.id.levelone)
		ViewGroup levelOneLayout = null;
		
		@InjectView(viewId = R.id.leveloneimage)
		ImageView levelOneImage = null;
		
		@InjectView(viewId = R.id.leveltow)
		ViewGroup levelTwoLayout = null;
		
		@InjectView(viewId = R.id.groupheadimage)
		ImageView groupHeadImage = null;
		
		@InjectView(viewId = R.id.levetowgroupname)
		TextView groupNameText = null;

		@InjectView(viewId = R.id.beincluded)
		ImageView includedIcon = null;

		@InjectView(viewId = R.id.modifyhead)
		ImageView modifyHeadIcon = null;

		@InjectView(viewId = R.id.frgroupheadimage)
		ViewGroup frGroupHeadLayout = null;
		
		int position = -1;
	}

	public interface OnGroupClickListener {
		void onGroupClick(TreeNode<MessageContacts> t);
	}

	public void setGroupClickListener(OnGroupClickListener listener) {
		groupClickListener = listener;
	}

	public interface OnGroupToggleListener {
		void onGroupToggle(TreeNode<MessageContacts> t);
	}

	/**
	 * Only stores the listener; no node is changed here.
	 */
	public void toggleNode(OnGroupToggleListener listener) {
		expandListener = listener;
	}

	/**
	 * Passes the node at the holder's current position to actionListener.onGroupSelected.
	 */
	class HeadClickListener implements View.OnClickListener{
		private  ContactGroupAdapter.GroupViewHolder holder = null;
		
		public HeadClickListener(ContactGroupAdapter.GroupViewHolder lholder){
			super();
			this.holder = lholder;
		}
		@Override
		public void onClick(View view) {
			TreeNode t = items.get(holder.position);
			actionListener.onGroupSelected(t);
		}
	}
	
	/**
	 * onGroupSelected receives the node whose head image was clicked.
	 */
	public interface OnGroupActionListener {
		void onGroupAction(TreeNode<MessageContacts> t);
		void onGroupSelected(TreeNode<MessageContacts> t);
	}

	public void setActionListener(OnGroupActionListener listener) {
		actionListener = listener;
	}
}
