/*
 * Tracks connectivity broadcasts. A no-connectivity extra sets connectivityLost, and any other
 * connectivity change clears it and copies whether Wi-Fi is enabled into BCApplication.debugMode.
 * The check is whether Wi-Fi is switched on, not whether it is connected. connectivityLost belongs
 * to this receiver instance.
 */
package cn.welnetor.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import cn.welnetor.android.BCApplication;

public class NetCheckReceiver extends BroadcastReceiver {
	Boolean connectivityLost = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("come on", "oh yes");
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
					false))
				connectivityLost = true;
			else {
				connectivityLost = false;
				WifiManager manager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				Log.d("come on ", "wifi");
				BCApplication.debugMode = manager.isWifiEnabled();
			}
		}
	}
}
