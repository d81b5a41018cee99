/*
 * Stand-in for the LAME binding com.uraroji.garage.android.lame (no registry serves it): a small
 * working replacement that hands the encoding on to de.sciss:jump3r, a Java MP3 encoder.
 */
package com.uraroji.garage.android.lame;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/** Encodes 16-bit PCM samples to MP3 frames. */
public class Encoder {

	private final LameEncoder lame;

	private final int channels;

	private Encoder(Builder builder) {
		channels = builder.channels;
		AudioFormat source = new AudioFormat(builder.inSampleRate, 16, channels, true, false);
		// jump3r takes quality 0 (best) .. 9 like LAME; the output rate follows the input rate.
		lame = new LameEncoder(source, builder.bitrate, channels == 1 ? LameEncoder.CHANNEL_MODE_MONO
				: LameEncoder.CHANNEL_MODE_JOINT_STEREO, builder.quality, false);
	}

	/**
	 * Encodes samples of left (and right, for two channels) into mp3buf; returns the bytes written.
	 */
	public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
		byte[] pcm = new byte[samples * channels * 2];
		int i = 0;
		for (int n = 0; n < samples; n++) {
			pcm[i++] = (byte) left[n];
			pcm[i++] = (byte) (left[n] >> 8);
			if (channels == 2) {
				pcm[i++] = (byte) right[n];
				pcm[i++] = (byte) (right[n] >> 8);
			}
		}
		int written = 0;
		int step = lame.getPCMBufferSize();
		byte[] out = new byte[lame.getMP3BufferSize()];
		for (int off = 0; off < pcm.length; off += step) {
			int len = lame.encodeBuffer(pcm, off, Math.min(step, pcm.length - off), out);
			System.arraycopy(out, 0, mp3buf, written, len);
			written += len;
		}
		return written;
	}

	/** Writes the last buffered frames into mp3buf; returns the bytes written. */
	public int flush(byte[] mp3buf) {
		return lame.encodeFinish(mp3buf);
	}

	public void close() {
		lame.close();
	}

	public static class Builder {
		int inSampleRate;
		int channels;
		int outSampleRate;
		int bitrate;
		int quality = 5;

		public Builder(int inSampleRate, int channels, int outSampleRate, int bitrate) {
			this.inSampleRate = inSampleRate;
			this.channels = channels;
			this.outSampleRate = outSampleRate;
			this.bitrate = bitrate;
		}

		public Builder quality(int quality) {
			this.quality = quality;
			return this;
		}

		public Encoder create() {
			return new Encoder(this);
		}
	}
}
