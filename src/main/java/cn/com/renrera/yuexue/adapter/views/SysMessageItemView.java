/*
 * Chat row for system notices: it inflates msg_item_sys, and on each bind shows the base time
 * label followed by the message comment in the log text view.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renrera.yuexue.R;

public class SysMessageItemView extends MessageItemView {
	protected TextView logTv;
	
	@Override
	protected void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.msg_item_sys, null);
		findViews();
		setListeners();
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		logTv = (TextView) rootView.findViewById(R.id.chatting_system_log_tv);
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		logTv.setText(message.getComment());
	}
}
