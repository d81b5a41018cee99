/*
 * Progress dialog built from one inflated layout holding an animated progress image, a message
 * line and a button row. The constructor's type picks the arrangement. show and dismiss start and
 * stop the frame animation unless the type equals VoiceConfig.voiceTypes[2]. The start is posted
 * through AnimationStarter to the progress view, so it runs on that view's message queue after the
 * current work has finished.
 */
package cn.welnetor.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.util.VoiceConfig;

public class LoadingDialog extends Dialog {
	private LinearLayout progressLayout;
	private LinearLayout buttonLayout;
	private ImageView progressBar;
	private TextView messageView;
	private Button cancelButton;
	private Button confirmButton;
	private String message;
	private int type;
	
	/**
	 * Package-private so that AnimationStarter can read it.
	 */
	AnimationDrawable animation;
	
	public LoadingDialog(Context context, int type) {
		super(context, ResourceIds.StyleRes.loading_dialog);
		this.type = type;
		View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.dialog_progress, null);
		progressLayout = (LinearLayout) view.findViewById(ResourceIds.IdRes.dialog_progress_layout);
		buttonLayout = (LinearLayout) view.findViewById(ResourceIds.IdRes.dialog_btn_layout);
		progressBar = (ImageView) view.findViewById(ResourceIds.IdRes.loading_progress_bar);
		messageView = (TextView) view.findViewById(ResourceIds.IdRes.msg);
		// The cast requires the progress image's background to be an AnimationDrawable. Any other
		// drawable throws a ClassCastException here.
		animation = (AnimationDrawable) progressBar.getBackground();
		
		cancelButton = (Button) view.findViewById(ResourceIds.IdRes.dialog_cancel_btn);
		confirmButton = (Button) view.findViewById(ResourceIds.IdRes.dialog_sure_btn);
		// Type 0 puts the message centered below the image. Type 1 lines up the image and message
		// horizontally. Type 2 hides the image. Any other value keeps the layout unchanged.
		switch (this.type) {
		case 0:
			messageView.setGravity(Gravity.CENTER_HORIZONTAL);
			messageView.setPadding(0, 10, 0, 0);
			break;
		case 1:
			progressLayout.setOrientation(LinearLayout.HORIZONTAL);
			messageView.setPadding(20, 0, 0, 0);
			break;
		case 2:
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
	public void startAnimation(){
		if (animation == null)
			animation = (AnimationDrawable) progressBar.getBackground();
		// Deferring through post means that, in show(), the start runs after super.show() has been
		// queued. The isRunning check in the starter makes repeated calls harmless.
		progressBar.post(new AnimationStarter(this));
	}
	public void setCancelListener(android.view.View.OnClickListener listener) {
		if (listener != null) 
			cancelButton.setOnClickListener(listener);
	}
	public void setMessage(String message) {
		this.message = message;
		messageView.setText(this.message);
	}
	public void stopAnimation(){
		if (animation == null)
			animation = (AnimationDrawable) progressBar.getBackground();
		// Only a running animation is stopped, so a dismiss with no matching show does nothing
		// here.
		if (animation.isRunning()){
			animation.stop();
			progressBar.clearAnimation();
		}
	}
	
	/**
	 * The button row is made visible only when a confirm listener is supplied. A null listener
	 * leaves the row and the button as they are.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		if (listener != null) {
			buttonLayout.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(listener);
		}
	}
	
	@Override
	public void dismiss() {
		// The animation is skipped for the type that equals voiceTypes[2]. That same guard in
		// show() keeps start and stop paired.
		if(type != VoiceConfig.voiceTypes[2]) stopAnimation();
		super.dismiss();
	}
	@Override
	public void show() {
		if(type != VoiceConfig.voiceTypes[2]) startAnimation();
		super.show();
	}
}
