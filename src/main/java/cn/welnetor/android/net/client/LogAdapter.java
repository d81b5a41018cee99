/*
 * Forwards log lines from the OAuth HTTP requester to Android debug logging.
 */
package cn.welnetor.android.net.client;

import android.util.Log;

import cn.welnetor.oauth.client.LogListener;

public class LogAdapter implements LogListener {
	private static final String TAG = LogAdapter.class.getName();
	
	@Override
	public void log(String value) {
		Log.d(TAG, value);
	}
}
