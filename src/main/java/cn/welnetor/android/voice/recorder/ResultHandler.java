/*
 * Receives EncodeTask's result on the Looper thread that built the recorder and turns it into
 * listener calls: file ready, or error 102/103 with the elapsed count reset.
 */
package cn.welnetor.android.voice.recorder;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {

	final VoiceRecorder recorder;

	ResultHandler(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: // 转码完成
			if (recorder.outputFile != null) {
				recorder.listener.onFileReady(recorder.outputFile);
			} else {
				recorder.listener.onError(102);
				recorder.elapsedSeconds = 0;
			}
			break;
		case 0: // 转码失败
			recorder.listener.onError(103);
			recorder.elapsedSeconds = 0;
			break;
		}
		super.handleMessage(msg);
	}

}
