/*
 * Binds a list of comments to chat-style rows showing the author, time, text and a circular
 * portrait. Rows are recycled through the shared ViewHolder helper for the chat_list_item layout.
 * The list is stored as passed, so changes the owner makes to it appear once the adapter is
 * notified.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.MoveConmmentList;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.ViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private Context context;
	private List<MoveConmmentList> comments;

	public CommentListAdapter(Context context, List<MoveConmmentList> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not exposed through the adapter, so callers read comments from the
		// list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.obtain(context, convertView, parent, R.layout.chat_list_item, position);
		ImageView portrait = (ImageView) holder.findView(R.id.portrait);
		TextView tolkName = (TextView) holder.findView(R.id.tolk_name);
		TextView tolkTime = (TextView) holder.findView(R.id.tolk_time);
		TextView tolkContent = (TextView) holder.findView(R.id.tolk_content);

		// The name uses the body typeface, while the time and content use the title typeface.
		tolkName.setText(comments.get(position).getCreate_by());
		tolkName.setTypeface(FontLoader.getBodyTypeface());
		tolkTime.setText(comments.get(position).getCreate_date());
		tolkTime.setTypeface(FontLoader.getTitleTypeface());
		tolkContent.setText(comments.get(position).getComment());
		tolkContent.setTypeface(FontLoader.getTitleTypeface());
		// The portrait URL is resolved from the comment's receive_portrait value and drawn with
		// circle options built from the default portrait drawable.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(comments.get(position).getReceive_portrait()), portrait, ImageUtils.createCircleOptions(R.drawable.icon_portrait_nor_circle));
		return holder.getRootView();
	}
}
