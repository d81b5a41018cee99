/*
 * Shows message groups in a list, with a holder that caches each recycled row's views. Each row
 * shows the group name, a relative creation time and the comment. Groups other than the receive
 * type also show a "creator:" prefix. A default drawable chosen by group type is passed into the
 * rounded image options used when loading the portrait URL through Universal Image Loader.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MessageGroup;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.MessageGroupType;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分组列表展示
 * 
 */
public class MessageGroupAdapter extends BaseAdapter {
	private Context context;
	private List<MessageGroup> groups = new ArrayList<MessageGroup>();
	private LayoutInflater inflater;

	public MessageGroupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		MessageGroupViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_ct_group_list_item, null);
			holder = new MessageGroupViewHolder();
			holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.groupNameText = (TextView) convertView.findViewById(R.id.group_name_tv);
			holder.commentText = (TextView) convertView.findViewById(R.id.comment_tv);
			holder.createTimeText = (TextView) convertView.findViewById(R.id.createtime_tv);
			holder.createByText = (TextView) convertView.findViewById(R.id.createby_tv);
			convertView.setTag(holder);
		} else {
			holder = (MessageGroupViewHolder) convertView.getTag();
		}

		MessageGroup g = groups.get(position);

		if (g != null) {
			holder.groupNameText.setText(g.getGroupName());
			// Passes null as the second argument of toRelativeTime.
			holder.createTimeText.setText(DateUtils.toRelativeTime(g.getCreate_date(), null));
			holder.commentText.setText(g.getComment());

			if (MessageGroupType.RECEIVE.code.equals(g.getGroupType())) {
				// Visibility is set in both branches because views are recycled.
				holder.createByText.setVisibility(View.GONE);
			} else {
				holder.createByText.setVisibility(View.VISIBLE);
				holder.createByText.setText(g.getCreate_by() + ":");
			}

			// 默认头像
			int defaultDrawableId = 0;
			// Receive groups use a user portrait chosen by user type and gender. Group, paper and
			// any other type use fixed icons.
			if (MessageGroupType.RECEIVE.code.equals(g.getGroupType())) {
				// 个人用用户头像
				defaultDrawableId = UserSession.getDefaultPortrait(g.getUsertype(), String.valueOf(g.getGender()));
			} else if (MessageGroupType.GROUP.code.equals(g.getGroupType())) {
				defaultDrawableId = R.drawable.icon_group_msg;
			} else if (MessageGroupType.PAPER.code.equals(g.getGroupType())) {
				defaultDrawableId = R.drawable.icon_exam_normal;
			} else {
				defaultDrawableId = R.drawable.icon_courseware_normal;
			}
			ImageLoader.getInstance().displayImage(ImageUrlUtils.toFullUrl(g.getPortrait()), holder.iconImage, ImageUtils.createRoundedOptions(defaultDrawableId));
		}

		return convertView;
	}

	/**
	 * Replaces the contents; a null list leaves the adapter empty. The list is not notified here.
	 */
	public void setGroups(List<MessageGroup> groupList) {
		groups.clear();

		if (groupList != null) {
			groups.addAll(groupList);
		}
	}

	class MessageGroupViewHolder {
		ImageView iconImage;
		TextView groupNameText;
		TextView commentText;
		TextView createTimeText;
		TextView createByText;
	}
}
