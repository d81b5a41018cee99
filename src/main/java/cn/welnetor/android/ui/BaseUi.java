/*
 * Base dialog fragment for screens that build their own view through createView and may be shown
 * inline or as a dialog. onAttach records attachment and, through attachContext, stores the
 * activity as both context and BaseActivity and takes its listener registry as delegate.
 * attachContext can also be called directly, before attachment. The showsDialog field mirrors the
 * fragment's own setting so that onStart can decide whether to fire startListener.
 */
package cn.welnetor.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.task.TaskManager;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.NetworkUtils;
import cn.welnetor.android.ui.callback.Callback;
import cn.welnetor.android.widget.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseUi extends DialogFragment {
	public Context context;
	public BaseActivity activity;

	protected String title;
	protected boolean attached = false;
	protected boolean showsDialog = false;
	protected AtomicBoolean loaded = new AtomicBoolean(false);
	public TaskManager delegate;
	protected Callback startListener;

	public void setViewVisibility(int visibility) {
		createView(false).setVisibility(visibility);
	}

	public abstract View createView(boolean reCreate);

	public abstract void init();

	/**
	 * The activity must be a BaseActivity, or the casts throw ClassCastException.
	 */
	public void attachContext(Context context, Activity activity) {
		this.context = context;
		this.activity = (BaseActivity) activity;
		this.delegate = ((BaseActivity) activity).getListenerRegistry();
	}

	public void setStartListener(Callback startListener) {
		this.startListener = startListener;
	}

	public boolean onKey(int keycode, KeyEvent event) {
		return false;
	}

	public int getLayoutResId() {
		return 0;
	}

	public void showToast(int msgId) {
		showToast(context.getString(msgId));
	}

	public void showToast(String message) {
		AppUtils.showShortToast(context, message);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void showLongToast(int msgId) {
		showLongToast(context.getString(msgId));
	}

	public void showLongToast(String message) {
		AppUtils.showLongToast(context, message);
	}
	
	public boolean isNetworkAvailable() {
		return NetworkUtils.isNetworkAvailable(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attached = true;
		attachContext(activity, activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reapplies the stored value, so a fragment that never called setShowsDialog is created as
		// a plain, non-dialog fragment.
		super.setShowsDialog(showsDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = createView(false);

		// If the returned view already has a parent, it is detached first, since a view with a
		// parent cannot be added to another container.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onStart() {
		// startListener fires only when the fragment is shown as a dialog, and before
		// super.onStart shows it.
		if (showsDialog && startListener != null) {
			startListener.call();
		}

		super.onStart();
	}

	@Override
	public void setShowsDialog(boolean showsDialog) {
		this.showsDialog = showsDialog;
		super.setShowsDialog(showsDialog);
	}

	@Override
	public void startActivity(Intent intent) {
		// Before onAttach has run, the request goes through the activity given to attachContext,
		// which must already have been set.
		if (attached) {
			super.startActivity(intent);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (attached) {
			super.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
