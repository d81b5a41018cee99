/*
 * Callbacks for a recorder's owner: progress seconds, finished file, maximum reached, errors,
 * stop.
 */
package cn.welnetor.android.voice.recorder;

import java.io.File;

public interface RecordListener {
	void onProgress(int elapsedSeconds);
	void onFileReady(File file);
	void onMaxDurationReached(int maxSeconds);
	void onError(int code);
	void onRecordingStopped();	
}
