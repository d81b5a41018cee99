/*
 * Shows group members as image tiles: a portrait loaded asynchronously by the image loader and the
 * member's username in the body typeface. Per bind, only the portrait and the name change; the
 * other views in the holder are looked up once at inflation. setMembers copies the given list, and
 * the caller must refresh the view afterwards.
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
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.GroupMember;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<GroupMember> members = new ArrayList<GroupMember>();
	private String emptyName = "";

	public MemberSelectAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The placeholder name comes from string resources when the adapter is built.
		emptyName = context.getString(R.string.StuNoName);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MemberSelectHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_select_item, null);
			holder = new MemberSelectHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.grayIcon = (ImageView) convertView
					.findViewById(R.id.icon_gray_iv);
			holder.selectMark = (ImageView) convertView
					.findViewById(R.id.select_mark_iv);
			holder.lockMark = (ImageView) convertView
					.findViewById(R.id.lock_mark_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.positionIcon = (ImageView) convertView
					.findViewById(R.id.posion);
			// The typeface is set once at inflation, and recycled rows keep it.
			holder.nameView.setTypeface(FontLoader.getBodyTypeface());
			convertView.setTag(holder);
		} else {
			holder = (MemberSelectHolder) convertView.getTag();
		}
		if (members != null) {
			GroupMember member = members.get(position);
			int icon = UserSession.getDefaultCirclePortrait(null, null);
			// The portrait path goes through getDisplayUrl and is loaded into the recycled
			// ImageView with the shared portrait options.
			ImageLoader.getInstance().displayImage(
					ImageUrlUtils.getDisplayUrl(member.getPortrait()), holder.icon,
					ImageUtils.getPortraitOptions());
			holder.nameView.setText(member.getUsername());
		}
		return convertView;
	}

	public void setMembers(List<GroupMember> members) {
		// A null argument leaves the adapter empty.
		this.members.clear();
		if (members != null) {
			this.members.addAll(members);
		}
	}

	class MemberSelectHolder {
		ImageView icon;
		ImageView grayIcon;
		ImageView selectMark;
		ImageView lockMark;
		TextView nameView;
		ImageView positionIcon;
	}

}
