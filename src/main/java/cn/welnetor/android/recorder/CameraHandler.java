/*
 * Handler tied to one CameraSurfaceView that receives its camera-ready messages; handleMessage
 * reads the code and does nothing else.
 */
package cn.welnetor.android.recorder;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler {
	final CameraSurfaceView owner;
	final static int MSG_CAMERA_READY = 999;

	CameraHandler(CameraSurfaceView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
	}
}
