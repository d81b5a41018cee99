package cn.welnetor.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnetor.android.BCApplication;
import cn.welnetor.jraf.util.StringUtils;

public class PrefUtils {

	/**
	 * Get default preferences.
	 * 
	 * @return return SharedPreferences with default preference name.
	 */
	public static SharedPreferences getDefaultPrefs() {
		// The same default name that getPrefs falls back to for an empty name.
		return getPrefs("welnetor");
	}

	/**
	 * Get preferences.
	 * 
	 * @param preferencename
	 *            preference name
	 * @return return a SharedPreferences with specific name.
	 */
	public static SharedPreferences getPrefs(String preferencename) {
		// A null or empty name falls back to the default file, so getPrefs("") and
		// getDefaultPrefs() share data.
		if (StringUtils.isEmpty(preferencename)) {
			preferencename = "welnetor";
		}
		return BCApplication.getInstance().getSharedPreferences(
				preferencename, Context.MODE_PRIVATE);
	}

	/**
	 * Put String value.
	 * 
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value) {
		// commit() writes synchronously, so this blocks the calling thread until the write
		// finishes.
		getDefaultPrefs().edit().putString(key, value).commit();
		
	}

	/**
	 * Put boolean value.
	 * 
	 * @param key
	 * @param value
	 */
	public static void putBoolean(String key, boolean value) {
		getDefaultPrefs().edit().putBoolean(key, value).commit();
		
	}

	/**
	 * Clear all saved key-value data.
	 */
	public static void clearAll() {
		// Clears the default file and the "welnetor.service" file; any other named preference
		// files are kept.
		getDefaultPrefs().edit().clear().commit();
		getPrefs("welnetor.service").edit().clear().commit();
	}

	/**
	 * Get boolean value.
	 * 
	 * @param key
	 * @return return boolean value with key.
	 */
	public static boolean getBoolean(String key) {
		return getDefaultPrefs().getBoolean(key, false);
	}

	/**
	 * Get String value.
	 * 
	 * @param key
	 * @return return String value with key.
	 */
	public static String getString(String key) {
		// Missing keys read as the empty string, so a stored "" cannot be told apart from an
		// absent key.
		return getDefaultPrefs().getString(key, "");
	}
}
