/*
 * Shows a chat's messages using three row kinds: the current user's own messages, other users'
 * messages and system messages. getItemViewType picks the kind for each row and createItemView
 * builds the matching MessageItemView. Each MessageItemView is made once per recycled view and
 * bound to the activity and the action listener. On every getView it is refilled with the message,
 * its position and a show-time flag. setMessages replaces the messages and recomputes
 * showTimeFlags, which must stay the same length as messages because getView indexes both by
 * position.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.adapter.views.FromMessageItemView;
import cn.com.renrera.yuexue.adapter.views.MessageItemView;
import cn.com.renrera.yuexue.adapter.views.SysMessageItemView;
import cn.com.renrera.yuexue.adapter.views.ToMessageItemView;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private static final String TAG = MessageListAdapter.class.getSimpleName();
	private Context context;
	private List<Message> messages = new ArrayList<Message>();
	private String currentUserId;
	/**
	 * One entry per message: 1 shows the timestamp above the row and 0 hides it.
	 */
	private List<Integer> showTimeFlags = new ArrayList<Integer>();
	private MessageActionListener itemListener;

	public MessageListAdapter(Context context) {
		this.context = context;
		currentUserId = UserSession.getUserId();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Message msg = messages.get(position);
		// 2 is a system message, 0 is one sent by the current user, and 1 is anyone else.
		// createItemView maps the same numbers to view classes.
		int itemType = 1;
		if (msg.isSysMsg()) {
			itemType = 2;
		} else if (currentUserId.equals(msg.getUserid())) {
			itemType = 0;
		} else {
			itemType = 1;
		}
		return itemType;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	private MessageItemView createItemView(int tp) {
		MessageItemView view = null;

		switch (tp) {
		case 0:
			view = new ToMessageItemView();
			break;
		case 2:
			view = new SysMessageItemView();
			break;
		default:
			view = new FromMessageItemView();
			break;
		}

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItemView holder = null;

		if (convertView == null) {
			// The view class is fixed when the row view is first made. Rows with different type
			// numbers get separate recycled views.
			holder = createItemView(getItemViewType(position));
			// The context is cast to BaseActivity, so the adapter must be built with a context of
			// that type.
			holder.attachContext(context, (BaseActivity)context);
			holder.setStartListener(itemListener);
			convertView = holder.createView(false);
			convertView.setTag(holder);
		} else {
			holder = (MessageItemView) convertView.getTag();
		}

		Message message = messages.get(position);

		if (message != null) {
			int flag = showTimeFlags.get(position);
			holder.setShowTime(flag == 1);
			holder.setMessage(message);
			holder.setPosition(position);
			holder.init();
		}

		return convertView;
	}

	public void setMessages(List<Message> messageResults) {
		messages.clear();

		if (messageResults != null) {
			messages.addAll(messageResults);
		}

		computeTimeFlags();
	}

	public void setItemListener(MessageActionListener listener) {
		itemListener = listener;
	}

	private void computeTimeFlags() {
		showTimeFlags.clear();

		int count = messages.size();
		Message message = null;
		long ts = 0;// 秒
		long pre_ts = 0;// 秒
		// 1800 seconds: a time is shown when a message is more than 30 minutes after the last
		// message that showed one.
		long middileTime = 1800l;
		for (int i = 0; i < count; i++) {
			message = messages.get(i);
			// The parsed time is divided by 1000 so that ts and pre_ts are in seconds.
			ts = DateUtils.parseTime(message.getCreate_date(), null) / 1000;

			if (i == 0) {
				showTimeFlags.add(1);
				pre_ts = ts;
			} else {
				// pre_ts moves only when a time is shown, so each gap is measured from the last
				// shown time. Example: messages at 0, 1000 and 2000 s give flags 1, 0, 1, because
				// 2000 - 0 > 1800 while 1000 - 0 is not.
				if (ts - pre_ts > middileTime) {
					showTimeFlags.add(1);
					pre_ts = ts;
				} else {
					showTimeFlags.add(0);
				}
			}
		}
	}
}
