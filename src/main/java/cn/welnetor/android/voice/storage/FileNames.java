/*
 * Builds an MP3 file name from VOICE_ plus the current date and time to the second, so two calls
 * within one second produce the same name.
 */
package cn.welnetor.android.voice.storage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNames {
	public static final String TAG = FileNames.class.getSimpleName();

	public static String generateFileName() {
		// format file name
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"'VOICE'_yyyyMMdd_HHmmss");
		String newName = simpleDateFormat.format(now) + ".mp3";
		return newName;
	}
}
