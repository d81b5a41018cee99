/*
 * Writes half a second of a 440 Hz sine wave as 16-bit little-endian stereo PCM and wraps it as
 * WAV through AudioHelper.convertPcmToWav. The WAV is encoded to MP3 with Mp3Encoder's open,
 * encode and close, in that order. The output bytes are then scanned for frame headers: there must
 * be at least ten, and one must start the file.
 */
package cn.welnetor.android.mp3;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnetor.android.BCApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import cn.welnetor.android.voice.storage.AudioHelper;

/** Half a second of recorded PCM, made a WAV by AudioHelper, comes out of Mp3Encoder as MPEG audio frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BCApplication.class)
public class Mp3EncoderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encodesRecordingToMp3Frames() throws Exception {
		File pcm = tmp.newFile("voice.pcm");
		File wav = new File(tmp.getRoot(), "voice.wav");
		File mp3 = new File(tmp.getRoot(), "voice.mp3");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(pcm));
		// sampleRate / 2 sample frames make half a second; the amplitude of 8000 stays well inside
		// the short range.
		for (int i = 0; i < AudioHelper.sampleRate / 2; i++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / AudioHelper.sampleRate));
			for (int c = 0; c < 2; c++) {
				// The low byte is written before the high byte, little-endian, and the same sample
				// goes to both channels.
				out.writeByte(s & 0xff);
				out.writeByte((s >> 8) & 0xff);
			}
		}
		out.close();
		AudioHelper.convertPcmToWav(4096, pcm.getPath(), wav.getPath());

		Mp3Encoder encoder = new Mp3Encoder(wav, mp3);
		encoder.open();
		encoder.encode();
		encoder.close();

		byte[] data = Files.readAllBytes(mp3.toPath());
		int frames = 0;
		// Counts positions where one byte is 0xff and the next has its top three bits set, which
		// is eleven set bits in a row. The i + 1 bound keeps the pair inside the array.
		for (int i = 0; i + 1 < data.length; i++) {
			if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xe0) == 0xe0) {
				frames++;
			}
		}
		assertTrue("frames: " + frames, frames >= 10);
		// The file must begin with such a header, so nothing may come before the first frame.
		assertTrue((data[0] & 0xff) == 0xff && (data[1] & 0xe0) == 0xe0);
	}
}
