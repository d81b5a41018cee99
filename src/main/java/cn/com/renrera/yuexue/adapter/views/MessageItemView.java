/*
 * Base chat row. createView inflates msg_item_base and finds the time label, and init binds data
 * into it. Callers must set the message, position, listener and showTime before init, because
 * bindData reads message directly. Subclasses override inflateView, findViews, setListeners and
 * bindData, calling super to keep the time label.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.model.Message;

public class MessageItemView extends BaseUi {
	protected ViewGroup rootView = null;
	
	protected Message message;
	protected MessageActionListener listener;
	protected int position;
	protected boolean showTime = true;
	
	protected TextView timeTv;

	@Override
	public View createView(boolean createNew) {
		// Otherwise the existing root is returned, so repeated binds write into the same child
		// views.
		if (rootView == null || createNew) {
			inflateView();
		}
		return rootView;
	}
	
	@Override
	public void init() {
		bindData();
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public void setStartListener(MessageActionListener listener) {
		this.listener = listener;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}

	protected void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.msg_item_base, null);
		findViews();
	}

	protected void findViews() {
		timeTv = (TextView) rootView.findViewById(R.id.chatting_time_tv);
	}

	protected void setListeners() {
	}

	protected void bindData() {
		if (showTime) {
			timeTv.setVisibility(View.VISIBLE);
			timeTv.setText(DateUtils.toSmartTime(message.getCreate_date(), null));
		} else {
			timeTv.setVisibility(View.GONE);
		}
	}
}
