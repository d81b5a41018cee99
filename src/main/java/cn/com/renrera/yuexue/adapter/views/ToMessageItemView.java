/*
 * Row for the user's own outgoing messages. It reuses all of the received-message binding and adds
 * a send progress indicator and a failure area. A click on the failure area goes through
 * ResendClickListener to the listener's onResendClick with this row's position.
 */
package cn.com.renrera.yuexue.adapter.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.extra.widget.ProgressImageView;
import cn.com.renrera.yuexue.R;

public class ToMessageItemView extends FromMessageItemView {
	private static final String TAG8 = ToMessageItemView.class.getSimpleName();
	
	protected ProgressImageView progressView;
	protected ViewGroup failLayout;
	protected ImageView failIcon;
	
	@Override
	protected void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.msg_item_to, null);
		findViews();
		setListeners();
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		progressView = (ProgressImageView) rootView.findViewById(R.id.send_msg_progressbar);
		failLayout = (ViewGroup)rootView.findViewById(R.id.send_msg_fail_ly);
		failIcon = (ImageView)rootView.findViewById(R.id.send_msg_fail_imageview);
	}
	
	@Override
	protected void setListeners() {
		super.setListeners();
		failLayout.setOnClickListener(new ResendClickListener(this));
	}
	
	@Override
	protected void bindData() {
		super.bindData();

		// Both indicators are reset on every bind so a rebound row shows only the current
		// message's state. Any send state other than the two below shows neither indicator.
		progressView.setVisibility(View.GONE);
		progressView.stopProgress();
		failLayout.setVisibility(View.GONE);
		// 1: sending, 3: send failed
		int sendState = message.getSendState();
		if (1 == sendState) {
			progressView.setVisibility(View.VISIBLE);
			progressView.startProgress();
		} else if (3 == sendState) {
			failLayout.setVisibility(View.VISIBLE);			
		}
	}
}
