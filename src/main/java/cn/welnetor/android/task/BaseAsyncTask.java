/*
 * Base for AsyncTasks that show a progress view or dialog while running and report their result as
 * an event. onPreExecute shows whichever of view and dialog was set, and onCancelled and
 * onPostExecute hide them. A TaskResult produced by the task is then handed to an activity's
 * fireEvent under the task's event type.
 */
package cn.welnetor.android.task;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.widget.BaseActivity;

public abstract class BaseAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	protected View view = null;
	protected Dialog dialog = null;
	protected BaseActivity activity = null;
	protected Context context = null;
	private static final String TAG = BaseAsyncTask.class.getName();
	protected String customEventType = null;

	public abstract String getTaskName();

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * From API 11 the thread-pool executor is used, so several tasks can run at once; older
	 * releases use plain execute.
	 */
	@TargetApi(11)
	public void start(Params... args) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(
					android.os.AsyncTask.THREAD_POOL_EXECUTOR, args);
		} else {
			execute(args);
		}
	}

	/**
	 * A non-null customEventType replaces getTaskName as the event name that listeners receive.
	 */
	public String getEventType() {
		return customEventType != null ? customEventType : getTaskName();
	}

	protected void showProgress() {
		if (view != null)
			view.setVisibility(View.VISIBLE);
		if (dialog != null)
			dialog.show();
	}

	protected void hideProgress() {
		if (view != null)
			view.setVisibility(View.GONE);
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@TargetApi(11)
	public void executeDefault() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(
					android.os.AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else {
			execute((Params[]) null);
		}
	}

	protected void onCancelled() {
		hideProgress();
	};

	@Override
	protected void onPostExecute(Result result) {
		hideProgress();
		// A result that is not a TaskResult only hides progress and fires no event.
		if (result instanceof TaskResult) {
			TaskResult taskResult = (TaskResult) result;
			Log.d(TAG, "onPostExecute " + taskResult.isSuccess() + ",type="
					+ getEventType() + ",data=" + taskResult.getData("task.data"));
			try {
				// Without an activity set, the current activity from BCApplication receives the
				// event; if there is none, the event is dropped, and any exception from fireEvent
				// is only logged.
				if (activity == null) {
					activity = BCApplication.getInstance()
							.getCurrentActivity();
				}
				if (activity != null) {
					activity.fireEvent(getEventType(), taskResult);
				}

			} catch (Exception e) {
				Log.d(TAG, "fireEvent", e);
			}
		}
	}

	protected void onPreExecute() {
		showProgress();
	};

}
