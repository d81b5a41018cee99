/*
 * Background job that encodes the WAV written by stop() into the MP3 at AudioHelper.mp3Path and
 * reports to the recorder's ResultHandler: what 1 on success, 0 on IOException.
 */
package cn.welnetor.android.voice.recorder;

import android.os.Message;
import android.util.Log;

import cn.welnetor.android.mp3.Mp3Encoder;
import cn.welnetor.android.voice.storage.AudioHelper;

import java.io.File;
import java.io.IOException;

class EncodeTask implements Runnable {

	final VoiceRecorder recorder;

	EncodeTask(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	public void run() {
		Message resultMsg = Message.obtain();
		File wavFile = new File(AudioHelper.wavPath);
		// Set before encoding so that ResultHandler finds outputFile when it receives what 1.
		recorder.outputFile = new File(AudioHelper.mp3Path);
		if (recorder.outputFile.exists()) {
			recorder.outputFile.delete();
		}
		Mp3Encoder encoder = new Mp3Encoder(wavFile, recorder.outputFile);
		try {
			encoder.open();
			encoder.encode();
			resultMsg.what = 1;
		} catch (IOException ex) {
			Log.e(VoiceRecorder.TAG, ex.getMessage(), ex);
			resultMsg.what = 0;
		} finally {
			// Closing and sending in finally means the handler hears back after every run.
			encoder.close();
			recorder.resultHandler.sendMessage(resultMsg);
		}
	}

}
