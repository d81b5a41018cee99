/*
 * Static helpers start this service with a start or a stop action. Both go through startService,
 * so a stop request also starts the service if it is not running. The action strings are built
 * from PREFIX once, at class initialization, so changing PREFIX later leaves them unchanged.
 * onBind returns null, so clients cannot bind.
 */
package cn.welnetor.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PullMessgeService extends Service {
	
	public static String PREFIX = "msgpull";
	private static final String START_ACTION = PREFIX + ".START";
	private static final String STOP_ACTION = PREFIX + ".STOP";
	private static final String KEEP_ALIVE_ACTION = PREFIX + ".KEEP_ALIVE";
	private static final String RECONNECT_ACTION = PREFIX + ".RECONNECT";
	
	public static void startPullService(Context context) {
		Intent intent = new Intent(context, PullMessgeService.class);
		intent.setAction(START_ACTION);
		context.startService(intent);
	}

	public static void stopPullService(Context context) {
		Intent intent = new Intent(context, PullMessgeService.class);
		intent.setAction(STOP_ACTION);
		context.startService(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
