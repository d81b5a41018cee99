/*
 * Receives the connectivity broadcasts that LockPushletService registers for, and acts only while
 * the boolean preference user_is_login is true. When the network is connected it asks the service
 * to reconnect. When it is not, it stops the client from listening and cancels the reconnect
 * alarm.
 */
package cn.com.renrera.yuexue.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.welnetor.android.util.PrefUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Kept so the receiver can reach the service's reconnect method, its client and its alarm
	 * cancel.
	 */
	final LockPushletService service;

	/**
	 * usage:new NetworkChangeReceiver( Push service instance )
	 * 
	 * @param service
	 */
	NetworkChangeReceiver(LockPushletService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isAppLoginOut = PrefUtils.getBoolean("user_is_login");
		Log.v(LockPushletService.TAG, "-------isAppLoginOut----->>" + isAppLoginOut);
		if (isAppLoginOut) {
			Log.v(LockPushletService.TAG, "-------jwpullMsg-------------------start service");
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// A missing EXTRA_NETWORK_INFO extra is treated as disconnected.
			boolean connected = info != null && info.isConnected();
			Log.d(LockPushletService.TAG, "Connectivity changed: connected="
					+ connected);
			if (connected) {
				// reconnect does nothing unless the service has been started.
				service.reconnect();
			} else {
				try {
					// Errors are ignored here so that cancelReconnectAlarm still runs.
					service.pushletClient.stopListen();
				} catch (Exception e) {
				}
				service.cancelReconnectAlarm();
			}
		}
	}
}
