/*
 * Captures microphone PCM on a worker thread while a one-second Timer counts elapsedSeconds;
 * stop() then writes a WAV copy and starts EncodeTask to produce the MP3. Both handlers are built
 * along with the recorder, so it must be created on a thread with a Looper, and ticks and encode
 * results are handled there. recording, audioRecord and elapsedSeconds are shared with the
 * recording and Timer threads. Listener error codes: 100 capture failure, 101 shorter than
 * minSeconds, 102 and 103 from encoding.
 */
package cn.welnetor.android.voice.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.welnetor.android.voice.storage.AudioHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
	public static final String TAG = VoiceRecorder.class.getSimpleName();

	// 取最小录音时长
	private int minSeconds = 1; // 取最小录音时长

	// 取最大录音时长
	private int maxSeconds = 60; // 取最大录音时长

	// 缓存区大小,pcm文件(裸数据，编码还没进行处理的音频数据)
	private int bufferSize = 0;

	// 声音录制类,api中文对象
	private AudioRecord audioRecord;

	// 生成的MP3文件，最终会被回调
	File outputFile = null;

	// 判断是否处在录音状态下
	private boolean recording = false;

	private Timer timer = null;

	int elapsedSeconds;
	
	RecordListener listener;

	// 录音->转码 结果的回调
	Handler resultHandler = new ResultHandler(this);

	// 用来在计时线程和主线程之间传递操作。
	private Handler tickHandler = new TickHandler(this);

	public VoiceRecorder(RecordListener listener) {
		this.listener = listener;
	}

	/**
	 * 释放以及清除录音的实例
	 */
	private void releaseRecorder() {
		if (audioRecord != null) {
			// Clearing recording first ends RecordTask's loop; nulling audioRecord afterwards
			// makes repeat calls no-ops and lets startRecording build a fresh one.
			recording = false;
			// 停止录制,释放缓冲区,取消所有等待返回异常
			audioRecord.stop();
			// 释放与此关联的本机相关资源
			audioRecord.release();
			audioRecord = null;
		}
	}


	/**
	 * 开始计时器
	 */
	final void startTimer() {
		elapsedSeconds = 0;
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TickTimerTask(), 1000, 1000);
	}

	public void startRecording() {
		// An existing AudioRecord is reused; a new one is sized to the platform minimum buffer.
		if (audioRecord == null) {

			bufferSize = AudioHelper.getMinBufferSize();

			audioRecord = AudioHelper.createAudioRecord(bufferSize);
			
		}
		audioRecord.startRecording();

		this.recording = true;

		// 计时器开始: here, not on the recording thread, so a stop() that comes before that
		// thread runs finds the timer and cancels it.
		startTimer();

		// 启动录音线程
		new Thread(new RecordTask()).start();
	}

	/**
	 * 停止录音
	 */
	public void stop() {
		releaseRecorder();

		this.listener.onRecordingStopped();

		// 如果时间结束后停止，则已经停止
		cancelTimer();
		// With minSeconds 1, stopping before the first tick (elapsedSeconds 0) gives error 101 and
		// no file; otherwise the WAV conversion runs on this thread and the encoding runs on a new
		// one.
		if (elapsedSeconds >= minSeconds) {
			AudioHelper.convertPcmToWav(bufferSize, AudioHelper.pcmPath, AudioHelper.wavPath);			
			new Thread(new EncodeTask(this)).start();
		} else {
			elapsedSeconds = 0;
			this.listener.onError(101);
		}

	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private class RecordTask implements Runnable {
		public void run() {
			byte[] recordBytes = new byte[bufferSize];
			FileOutputStream fos = null;
			try {
				int readBytes;
				File file = new File(AudioHelper.pcmPath);
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				fos = new FileOutputStream(file);
				// Loops until releaseRecorder clears recording; a read result of -3
				// (AudioRecord.ERROR_INVALID_OPERATION) is not written.
				while (recording) {
					readBytes = audioRecord.read(recordBytes, 0, bufferSize);
					// 将读取的数据存放到指定的recordBytes数组中
					if (-3 != readBytes) {
						fos.write(recordBytes);
					}
				}

			} catch (Exception ex) {
				// Any failure, including creating the file, stops capture and the timer and
				// reports error 100.
				Log.e(TAG, ex.toString());
				releaseRecorder();
				cancelTimer();
				listener.onError(100);
				elapsedSeconds = 0;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e2) {
				}
			}
		}
	}


	/**
	 * 计时任务，每秒累加录音时长
	 */
	public class TickTimerTask extends TimerTask {
		public void run() {
			// Runs on the Timer thread; with maxSeconds 60, ticks 1 to 59 send code 10 and tick 60
			// sends 11, which makes TickHandler stop the recording.
			elapsedSeconds++;
			// 当前录音时长未到最大时间
			if (elapsedSeconds < maxSeconds) {
				Message msg = Message.obtain();
				msg.arg1 = 10;
				tickHandler.sendMessage(msg);
			} else {// 当前录音时长已到最大时间，停止录音
				Message msg = Message.obtain();
				msg.arg1 = 11;
				tickHandler.sendMessage(msg);
			}
		}
	}

}
