/*
 * Holds the fixed capture settings (8000 Hz, stereo, 16-bit PCM) and the pcm, wav and mp3 paths,
 * which are computed once when the class loads. VoiceRecorder uses getMinBufferSize and
 * createAudioRecord to build its AudioRecord with these settings, and convertPcmToWav to put a
 * 44-byte RIFF/WAVE header in front of the raw capture.
 */
package cn.welnetor.android.voice.storage;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.util.VoiceConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioHelper {
	private static final String TAG = AudioHelper.class.getSimpleName();
	
	// 录音文件路径：pcm、wav及最终生成的MP3文件
	public static final String pcmPath = AppUtils.getStoragePath(StorageDir.Music, true) + VoiceConfig.getVoiceFileName(0);
	public static final String wavPath = AppUtils.getStoragePath(StorageDir.Music, true) + VoiceConfig.getVoiceFileName(1);
	public static final String mp3Path = AppUtils.getStoragePath(StorageDir.Music, true) + VoiceConfig.getVoiceFileName(2);

	/** 数字信号每秒钟采样次数 */
	public static int sampleRate = 8000;

	/** 声道配置 */
	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

	/** 采样精度 */
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	/** MP3录音质量 */
	public static int bitrate = 32;

	private int position = 0;

	/**
	 * Passes the same three settings as createAudioRecord, so the buffer size fits the record it
	 * is used for.
	 */
	public static int getMinBufferSize() {
		return AudioRecord.getMinBufferSize(sampleRate, channelConfig,
				audioFormat);
	}

	public static AudioRecord createAudioRecord(int bufferSize) {
		Log.d(TAG, "mSampleRateInHz=" + sampleRate + ",mChannelConfig="
				+ channelConfig + ",mAudioFormat=" + audioFormat
				+ ",bufferSize=" + bufferSize);
		return new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				channelConfig, audioFormat, bufferSize);
	}

	/**
	 * 这里得到可播放的audio文件
	 */
	public static void convertPcmToWav(int BUFFER_SIZE, String inFilename,
			String outFilename) {
		FileInputStream in;
		FileOutputStream out;
		long totalAudioLen = 0;
		long totalDataLen = totalAudioLen + 36;
		// 8000 is 0x1F40, so the sample-rate field is written as the bytes 0x40, 0x1F, 0, 0.
		long longSampleRate = sampleRate;
		// Channel count and 16-bit sample size are fixed here rather than read from channelConfig
		// and audioFormat, so changing those fields needs matching header edits; block align is 2
		// × 16 / 8 = 4 bytes per frame.
		int channels = 2;
		// Bytes per second = 16 bits × 8000 × 2 channels / 8 = 32000.
		long byteRate = 16 * sampleRate * 2 / 8;
		byte[] data = new byte[BUFFER_SIZE];
		try {
			File file2;
			file2 = new File(outFilename);
			if (file2.exists()) {
				file2.delete();
			}
			file2.createNewFile();
			in = new FileInputStream(inFilename);
			out = new FileOutputStream(outFilename);
			// The PCM length is the input file's byte size; 10 seconds at 32000 bytes per second
			// gives 320000.
			totalAudioLen = in.getChannel().size();
			// The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
			// plus the PCM, e.g. 320036.
			totalDataLen = totalAudioLen + 36;
			byte[] header = new byte[44];
			header[0] = 'R'; // RIFF
			header[1] = 'I';
			header[2] = 'F';
			header[3] = 'F';
			// Multi-byte fields are written little-endian, low byte first, by shifting and masking
			// with 0xff.
			header[4] = (byte) (totalDataLen & 0xff);// 数据大小
			header[5] = (byte) ((totalDataLen >> 8) & 0xff);
			header[6] = (byte) ((totalDataLen >> 16) & 0xff);
			header[7] = (byte) ((totalDataLen >> 24) & 0xff);
			header[8] = 'W';// WAVE
			header[9] = 'A';
			header[10] = 'V';
			header[11] = 'E';
			// FMT Chunk
			header[12] = 'f'; // 'fmt '
			header[13] = 'm';
			header[14] = 't';
			header[15] = ' '; // 过渡字节
			// 数据大小
			header[16] = 16; // 4 bytes: size of 'fmt ' chunk
			header[17] = 0;
			header[18] = 0;
			header[19] = 0;
			// 编码方式 1为PCM编码格式
			header[20] = 1; // format = 1
			header[21] = 0;
			// 通道数
			header[22] = (byte) channels;
			header[23] = 0;
			// 采样率，每个通道的播放速度
			header[24] = (byte) (longSampleRate & 0xff);
			header[25] = (byte) ((longSampleRate >> 8) & 0xff);
			header[26] = (byte) ((longSampleRate >> 16) & 0xff);
			header[27] = (byte) ((longSampleRate >> 24) & 0xff);
			// 音频数据传送速率,采样率*通道数*采样深度/8
			header[28] = (byte) (byteRate & 0xff);
			header[29] = (byte) ((byteRate >> 8) & 0xff);
			header[30] = (byte) ((byteRate >> 16) & 0xff);
			header[31] = (byte) ((byteRate >> 24) & 0xff);
			// 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样大小
			header[32] = (byte) (2 * 16 / 8);
			header[33] = 0;
			// 每个样本的数据位数
			header[34] = 16;
			header[35] = 0;
			// Data chunk
			header[36] = 'd';// data
			header[37] = 'a';
			header[38] = 't';
			header[39] = 'a';
			header[40] = (byte) (totalAudioLen & 0xff);
			header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
			header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
			header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
			out.write(header, 0, 44);
			while ((in.read(data)) != -1) {
				out.write(data);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			// Failures are only logged; the caller is not told, and stop() still starts encoding.
			Log.e(TAG, "获取wav文件失败" + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "获取wav文件失败" + e.toString());
		}
	}
}
