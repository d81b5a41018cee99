/*
 * Moves Timer-thread tick messages, keyed by arg1, onto the Looper thread, so progress callbacks
 * and the automatic stop() run there.
 */
package cn.welnetor.android.voice.recorder;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler{

	final VoiceRecorder recorder;
	
	TickHandler(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 10: // 计时更新
			recorder.listener.onProgress(recorder.elapsedSeconds);
			break;
		case 11: // 已到最大时长
			// The timer is cancelled first so that no further tick arrives while stopping.
			recorder.cancelTimer();
			recorder.listener.onMaxDurationReached(recorder.elapsedSeconds);
			recorder.stop();
			break;
		case 12: // 开始计时
			recorder.startTimer();
			break;
		}
	}
	
}
