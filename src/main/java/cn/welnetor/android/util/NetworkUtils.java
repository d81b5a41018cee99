/*
 * Keeps the shared static BCApplication.defaultTag set to a connection class, either from the live
 * network or from a user setting. Also offers checks for an active connection that tolerate null.
 * refreshNetworkType and applyNetworkSetting both overwrite the same tag, so whichever runs last
 * decides its value.
 */
package cn.welnetor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.welnetor.android.BCApplication;

public class NetworkUtils {
	private static final String LOG_TAG = NetworkUtils.class.getName();

	/**
	 * Refresh current network type.
	 * 
	 * @param context
	 */
	public static void refreshNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		Log.i(LOG_TAG, "---------------------networkInfo:" + networkInfo);
		// With no active network, or one that is not connected, the tag keeps its previous value
		// rather than being cleared.
		if (networkInfo == null || !networkInfo.isConnected()) {
			return;
		}
		String type = networkInfo.getTypeName();
		Log.i(LOG_TAG, "---------------------type:" + type);

		// Type names other than WIFI and MOBILE also leave the tag unchanged.
		if (type.equalsIgnoreCase("WIFI")) {
			BCApplication.defaultTag = "Wifi";
		} else if (type.equalsIgnoreCase("MOBILE")) {
			TelephonyManager mgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			boolean is3g = false;
			// Only the UMTS, EVDO and HSPA family count as 3G. The listed 2G types and any type
			// not listed all end up tagged 2G.
			switch (mgr.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
				is3g = true;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				is3g = false;
				break;
			default:
				is3g = false;
				break;
			}
			if (!is3g) {
				BCApplication.defaultTag = "2G";
			} else {
				BCApplication.defaultTag = "3G";
			}
		}
	}

	public static void applyNetworkSetting(String value) {
		// Maps the setting label to a tag: "自动" is stored as is, "高" becomes Wifi, "中" becomes 3G,
		// and any other non-null string becomes 2G. A null value throws NullPointerException.
		if (value.equals("自动")) {
			BCApplication.defaultTag = "自动";
		} else if (value.equals("高")) {
			BCApplication.defaultTag = "Wifi";
		} else if (value.equals("中")) {
			BCApplication.defaultTag = "3G";
		} else {
			BCApplication.defaultTag = "2G";
		}
	}

	/**
	 * @description Return NetworkInfo 获取网络返回结果
	 * @param context
	 * @return NetworkInfo
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when the connectivity service is unavailable, so callers must check the
		// result.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * @description Return a boolean to show whether the net is available
	 *              网络连接是否可用
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo netInfo = getActiveNetworkInfo(context);
		// Reports whether the network is available, not whether it is connected, and is false when
		// there is no active network.
		return netInfo != null ? netInfo.isAvailable() : false;
	}
}
