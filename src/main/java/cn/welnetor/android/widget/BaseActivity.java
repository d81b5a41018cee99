/*
 * Base activity that keeps a small per-activity event registry, where task callbacks are listed
 * under their name and fireEvent sends a result to every callback under a type. It also holds a
 * key/value store, toast, keyboard and network helpers, and a task manager that is pruned on
 * pause, stop and destroy. onCreate must run first because it sets the context the helpers use. It
 * also registers the activity with the application and applies the stored picture setting again on
 * every resume.
 */
package cn.welnetor.android.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.CrashHandler;
import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskManager;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.NetworkUtils;
import cn.welnetor.android.util.PrefUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BaseActivity extends FragmentActivity {
	private static final String TAG = BaseActivity.class.getName();
	protected SharedPreferences preferences;
	/**
	 * Stays null until onCreate assigns it, so the toast, keyboard and network helpers would throw
	 * a NullPointerException if called earlier.
	 */
	public Context context = null;

	public void overrideTransition(){
		this.overridePendingTransition(ResourceIds.AnimRes.left_in, ResourceIds.AnimRes.right_out);
	}
	public void showToast(int res) {
		showToast(context.getString(res));
	}
	
	public final TaskManager listenerRegistry = new TaskManager();
	/**
	 * Callbacks are grouped by TaskCallback.getName(). Hashtable rejects null keys, so a callback
	 * whose name is null makes addListener throw.
	 */
	private Hashtable<String,List<TaskCallback>> listenerMap = new Hashtable<String, List<TaskCallback>>();
	private Hashtable<String,Object> dataMap = new Hashtable<String, Object>();
	/**
	 * Ignores null and creates the list for a name on first use. The contains check relies on
	 * equals, so adding the same callback twice leaves a single entry and it is called once per
	 * event.
	 */
	public synchronized void addListener(TaskCallback lst) {
		if (lst!=null){
			Log.d(TAG, "addListener.type="+lst.getName());
			List<TaskCallback> list = listenerMap.get(lst.getName());
			if (list == null){
				list = new ArrayList<TaskCallback>();
				listenerMap.put(lst.getName(), list);
			}
			if (!list.contains(lst))
				list.add(lst);
		}
	}
	public void showToast(String string) {
		AppUtils.showShortToast(context, string);
	}
	
	/**
	 * Synchronized with addListener so the lists are not changed while they are iterated. A type
	 * with no callbacks does nothing. An exception from one callback is logged and swallowed, so
	 * the callbacks after it still run.
	 */
	public synchronized void fireEvent(String type,TaskResult result){
		Log.d("BaseActivity.fireEvent", "type="+type);
		List<TaskCallback> list = listenerMap.get(type);
		if (list!=null){
			for (TaskCallback lst:list){
				try{
					lst.handleResult(result);
				}catch(Exception e1){
					Log.d("JWActivity.fireEvent", type, e1);
				}
			}
		}
	}
	
	/**
	 * Hashtable throws a NullPointerException for a null key or a null value, so null cannot be
	 * stored to clear an entry.
	 */
	public void putData(String key,Object value){
		dataMap.put(key, value);
	}
	
	public void showLongToast(int res) {
		showLongToast(context.getString(res));
	}
	public void showLongToast(String string) {
		AppUtils.showLongToast(context, string);
	}
	
	
	public Object getData(String key){
		return dataMap.get(key);
	}
	
	/**
	 * Loads the preferences lazily on the first call, then passes the stored picture_type to
	 * NetworkUtils, using the literal default when nothing is stored.
	 */
	protected void applyPictureType() {
		if (preferences == null)
			preferences = PrefUtils.getPrefs("welnetor");
		NetworkUtils.applyNetworkSetting(preferences.getString("picture_type", "自动"));
	}
	public TaskManager getListenerRegistry() {
		return listenerRegistry;
	}
	
	public boolean isNetworkConnected(){
		return NetworkUtils.isNetworkAvailable(context);
	}
	
	/**
	 * 隐藏虚拟键盘
	 */
	public void hideKeyboard() {
		AppUtils.hideKeyboard(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onResume repeats this call, so the application always records the activity that became
		// visible most recently.
		BCApplication.getInstance().setCurrentActivity(this);
		getWindow().setBackgroundDrawable(null);
		context = this;
		applyPictureType();

		BCApplication widgetManager = BCApplication.getInstance();
		if (BCApplication.loggingEnabled) {
			widgetManager.getWidgetManager().addActivity(this);
		}

		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the map here means a late fireEvent on a destroyed activity reaches no
		// callbacks.
		listenerRegistry.removeFinishedTasks();
		listenerMap.clear();
		BCApplication application = BCApplication.getInstance();
		if (BCApplication.loggingEnabled) {
			application.getWidgetManager().removeActivity(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		listenerRegistry.removeFinishedTasks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BCApplication.getInstance().setCurrentActivity(this);
		// Applied again on each resume so that a setting changed on another screen takes effect
		// when the user comes back.
		applyPictureType();
	}

	@Override
	protected void onStop() {
		super.onStop();
		listenerRegistry.removeFinishedTasks();
	}
	

	public void showInputManager(View view) {
		AppUtils.showKeyboard(context, view);
	}

	

	
}
