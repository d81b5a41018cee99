/*
 * Holds settings in a static Properties table. Built-in defaults are set first; then
 * welnetor.properties is loaded over them, from the app's assets or, if that fails, from the
 * classpath root. getProperty lets JVM system properties override the table, can redirect through
 * a .fallback entry and expands {key} references. The typed getters return -1 or false for missing
 * or unparsable values.
 */
package cn.welnetor.android.util;

import android.util.Log;

import cn.welnetor.android.BCApplication;

import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Properties;

/**
 * 配置类
 *  
 */
public class Config {
	private static Properties properties = new Properties();
	/**
	 * This flag is set before the properties file is read, so a welnetor.dalvik entry in that file
	 * leaves the field unchanged, although getBoolean would return the entry.
	 */
	private static boolean dalvik;

	static {
		properties.setProperty("welnetor.debug", "false");
		properties.setProperty("welnetor.clientVersion", "");
		properties.setProperty("welnetor.clientURL",
				"http://t.vendor.example/-{welnetor.clientVersion}.xml");
		properties.setProperty("welnetor.http.userAgent",
				"client http://www.vendor.example/ /"
						+ "{welnetor.clientVersion}");
		properties.setProperty("welnetor.http.useSSL", "false");
		properties.setProperty("welnetor.http.proxyHost", "");
		properties.setProperty("welnetor.http.proxyHost.fallback",
				"welnetor.http.proxyHost");
		properties.setProperty("welnetor.http.proxyUser", "");
		properties.setProperty("welnetor.http.proxyPassword", "");
		properties.setProperty("welnetor.http.proxyPort", "");
		properties.setProperty("welnetor.http.proxyPort.fallback",
				"HTTP_PROXY_PORT");
		properties.setProperty("welnetor.http.connectionTimeout", "15000");
		properties.setProperty("welnetor.http.readTimeout", "60000");
		properties.setProperty("welnetor.http.retryCount", "1");
		properties.setProperty("welnetor.http.retryIntervalSecs", "10");
		properties.setProperty("welnetor.async.numThreads", "1");
		properties.setProperty("welnetor.oauth.clientid", "");
		properties.setProperty("welnetor.oauth.clientkey", "");
        properties.setProperty("welnetor.oauth.token", "");
		properties.setProperty("welnetor.oauth.tokensecret", "");

		try {
			// Loading this class succeeds on Android runtimes and fails on a standard JVM, and
			// that outcome sets the flag.
			Class.forName("dalvik.system.VMRuntime");
			properties.setProperty("welnetor.dalvik", "true");
		} catch (ClassNotFoundException cnfe) {
			properties.setProperty("welnetor.dalvik", "false");
			Log.v("----------", "cnfe:" + cnfe);

		}

		dalvik = Config.getBoolean("welnetor.dalvik");

		// Entries loaded here overwrite the defaults with the same key. The classpath copy is
		// tried only when opening or parsing the asset throws.
		if (!Config.loadAsset(properties, "welnetor.properties")){
            loadStream(properties, Config.class.getResourceAsStream(new StringBuilder().append("/").append("welnetor.properties").toString()));
        }
		
	}

	public static String getProxyHost() {
		return getProperty("welnetor.http.proxyHost", null);
	}

	/**
	 * Lookup order: System.getProperty with fallbackValue as its default, then the table for a
	 * null or blank result, then, only when the table has no entry, the system property named by
	 * name.fallback. For example, proxyPort with no system property finds the table's "", so its
	 * fallback is never used.
	 */
	public static String getProperty(String name, String fallbackValue) {
		String value;
		try {
			value = System.getProperty(name, fallbackValue);
			if (value == null || value.trim().length() < 1)
				value = properties.getProperty(name);

			if (value == null) {
				String fallback = properties.getProperty(name + ".fallback");
				if (fallback != null)
					value = System.getProperty(fallback);
				else
					value = null;
			}
		} catch (AccessControlException ace) {
			value = fallbackValue;
		}
		return expandVariables(value);
	}

	public static boolean getBoolean(String name) {
		// Boolean.valueOf is true only for "true" in any case, so a missing value reads as false.
		return Boolean.valueOf(getProperty(name, null));
	}

	/**
	 * Returns false when load throws, which includes the null stream given for a missing classpath
	 * resource.
	 */
	private static boolean loadStream(Properties properties, InputStream is) {
		boolean b = false;

		try {
			properties.load(is);
			b = true;
		} catch (Exception e) {
		}

		return b;
	}

	private static boolean loadAsset(Properties properties, String name) {
		Log.v("path:", "-----" + name);
		boolean flag = false;
		try {
			properties.load(BCApplication.getInstance().getAssets()
					.open(name));
			flag = true;
		} catch (Exception e) {
			Log.v("tag", "e:" + e);
		}
		return flag;
	}

	public static int getInt(String name) {
		String value = getProperty(name, null);
		// parseInt throws NumberFormatException for null and for text such as "", so the default
		// proxy port "" reads as -1.
		int intValue = -1;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
		}

		return intValue;
	}

	public static String getProxyUser() {
		return getProperty("welnetor.http.proxyUser", null);
	}

	/**
	 * Null names or values are ignored. A system property of the same name still hides a value set
	 * here.
	 */
	public static void setProperty(String name, String value) {
		if ((name != null) && (value != null))
			properties.setProperty(name, value);
	}

	public static String getProxyPassword() {
		return getProperty("welnetor.http.proxyPassword", null);
	}

	public static String getUserAgent(String fallback) {
		return getProperty("welnetor.http.userAgent", fallback);
	}

	public static int getProxyPort() {
		return getInt("welnetor.http.proxyPort");
	}

	/**
	 * Replaces {key} with getProperty(key), one reference at a time, until the string stops
	 * changing. For example, "/{welnetor.clientVersion}" with a version of "2" becomes "/2". An
	 * unknown key expands to "null". A pair of braces with nothing between them stops the
	 * expansion.
	 */
	private static String expandVariables(String value) {
		String result = value;
		while (result != null) {
			int startPos = result.indexOf("{", 0);

			if (-1 != startPos) {
				int endPos = result.indexOf("}", startPos);

				// At least one character must lie between the braces. Each pass looks only at the
				// first '{', so a later reference waits until the earlier one is expanded.
				if (endPos > (startPos + 1)) {
					String key = result.substring(startPos + 1, endPos);

					if (key.length() > 0)
						result = result.substring(0, startPos)
								+ getProperty(key, null)
								+ result.substring(endPos + 1);
				}
			}

			// The loop ends on the first pass that changes nothing, for example when no '{' is
			// left or the first one has no closing brace.
			if (result.equals(value))
				break;

			value = result;
		}
		return result;
	}

	public static int getConnectionTimeout() {
		return getInt("welnetor.http.connectionTimeout");
	}

	public static int getReadTimeout() {
		return getInt("welnetor.http.readTimeout");
	}
	
	public static String getOAuthClientId(){
		return getProperty("welnetor.oauth.clientid", null);
	}
	
	public static String getOAuthClientKey(){
		return getProperty("welnetor.oauth.clientkey", null);
	}
	
	/**
     * 获取数据库名称
     */
	public static String getDbName() {
		return getProperty("welnetor.db.name", null);
	}

	/**
	 * 获取数据库版本
	 */
	public static int getDbVersion() {
		// No default exists for this key, so the result is -1 unless a file or system property
		// supplies it.
		return getInt("welnetor.db.version");
	}
	
	public static String getDemoIp(){
		return getProperty("welnetor.demo.ip", null);
	}
	
	public static String getIp(){
		return getProperty("welnetor.ip", null);
	}
	
	public static String getDocumentPluginUrl(){
		return getProperty("welnetor.document.plugin.url", null);
	}
}
