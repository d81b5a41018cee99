/*
 * Keeps a long-lived pushlet connection open in the background and ignores every event it
 * delivers. Start intents drive the service: onStart dispatches on the action to startConnection,
 * stopConnection or reconnect. The first start joins and listens, then registers
 * NetworkChangeReceiver for connectivity broadcasts. That receiver later calls reconnect or stops
 * listening, depending on the network state. The started flag is shared by these paths, and the
 * synchronized methods read and change it under the service's lock. A stop unregisters the
 * receiver, cancels the reconnect alarm and stops listening before stopSelf ends the service.
 */
package cn.com.renrera.yuexue.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.com.renrera.yuexue.service.pushlet.UserPushletClient;

import nl.welrofen.pushlet.client.PushletClientListener;
import nl.welrofen.pushlet.core.Event;

public class LockPushletService extends Service {
	/**
	 * The three action names below are computed from this value once, when the class loads, so
	 * assigning it later does not change them.
	 */
	public static String actionPrefix = "pushlet";
	/**
	 * In onCreate this is passed through ImageUrlUtils.getFullUrl to form the pull URL for the
	 * client.
	 */
	private static String serverPath = "/pushlet.srv";
	private static final String startAction = actionPrefix + ".START";
	private static final String stopAction = actionPrefix + ".STOP";
	private static final String reconnectAction = actionPrefix + ".RECONNECT";

	/** * 连接是否已经启动. */
	private boolean started;
	/** * 记录服务启动的时间 */
	private long startTime;
	/** * 实现网络监听的广播接收器 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
	/** * 推送客户端 */
	UserPushletClient pushletClient;

	/** * 调试用的TAG */
	final static String TAG = LockPushletService.class.getSimpleName();
	/**
	 * Set in onCreate and read only by isNetworkConnected.
	 */
	private ConnectivityManager connectivityManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service is driven only by the intents handled in
		// onStart.
		return null;
	}

	/** * 创建服务时的回调方法 */
	@Override
	public void onCreate() {
		super.onCreate();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// One client is created per service instance and is reused by every later connect and
		// stopListen call.
		pushletClient = new UserPushletClient(ImageUrlUtils.getFullUrl(serverPath));
		startTime = System.currentTimeMillis();
	}

	/** * 销毁服务时的回调方法 */
	@Override
	public void onDestroy() {
		Log.d(TAG, "Service destroyed " + "(started=" + started + ")");
		// The receiver is registered only while started is true, so the guard keeps
		// unregisterReceiver from running for a receiver that was never registered. After a STOP
		// intent, started is already false here.
		if (started) {
			stopConnection();
		}
	}

	/** * 检查网络连接 */
	private boolean isNetworkConnected() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, which counts as disconnected.
		return info == null ? false : info.isConnected();
	}

	/** * 服务开始时的回调方法 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d(TAG, "Service started with intent=" + intent);
		// A null intent is treated the same as a START request.
		if (intent != null) {
			if (intent.getAction().equals(stopAction)) {
				// stopConnection runs before stopSelf and clears started, so the later onDestroy
				// does not stop the connection a second time.
				stopConnection();
				stopSelf();
			} else if (intent.getAction().equals(startAction)) {
				startConnection();
			} else if (intent.getAction().equals(reconnectAction) && isNetworkConnected()) {
				reconnect();
			}
		} else {
			startConnection();
		}
	}

	/** * 启动连接 */
	private synchronized void startConnection() {
		// A repeated start reconnects instead of registering the receiver a second time.
		if (started) {
			Log.w(TAG, "Attempt to start connection that is already active");
			reconnect();
		} else {
			connect();
			registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			started = true;
		}
	}

	/** * 取消alarm */
	public void cancelReconnectAlarm() {
		Intent i = new Intent();
		i.setClass(this, LockPushletService.class);
		i.setAction(reconnectAction);
		PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	/** * 停止连接 */
	private synchronized void stopConnection() {
		unregisterReceiver(connectivityReceiver);
		cancelReconnectAlarm();
		// An exception from stopListen is logged and swallowed, so started is still reset to false
		// below.
		try {
			pushletClient.stopListen();
		} catch (Exception e) {
			Log.d(TAG, "stopListen.Error", e);
		}
		started = false;
	}

	/** * 重新连接 */
	final synchronized void reconnect() {
		// When the service is not started this does nothing, so connectivity broadcasts that
		// arrive before a start or after a stop are ignored.
		if (started) {
			connect();
		}
	}

	/** * 连接服务器 */
	@SuppressLint("NewApi")
	private synchronized void connect() {
		// Relaxes StrictMode on the calling thread so that the network work done by join and
		// listen is allowed there.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		try {
			// The client joins before it listens. A failure in either call is only logged and
			// leaves started unchanged.
			pushletClient.join();
			pushletClient.listen(new EmptyPushletListener());
		} catch (Exception e) {
			Log.d(TAG, "connect.error", e);
		}
	}

	/**
	 * Every callback is empty. The connection is held open, but the events it receives are
	 * discarded.
	 */
	class EmptyPushletListener implements PushletClientListener {

		@Override
		public void onData(Event event) {
		}

		@Override
		public void onHeartbeat(Event paramEvent) {
		}

		@Override
		public void onAbort(Event paramEvent) {
		}

		@Override
		public void onError(String paramString) {
		}
	}
}
