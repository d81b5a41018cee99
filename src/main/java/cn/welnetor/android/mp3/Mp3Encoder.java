/*
 * Converts a WAV file to an MP3 file by streaming PCM samples from a WavReader through a LAME
 * Encoder into a buffered file stream. Callers must call open() first, which parses the WAV header
 * and builds the encoder, then encode(), then close(). All three methods share the reader, stream
 * and encoder fields.
 */
package cn.welnetor.android.mp3;

import cn.welnetor.android.voice.storage.AudioHelper;

import com.uraroji.garage.android.lame.Encoder;
import com.uraroji.garage.android.lame.Lame;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Encoder {
  private WavReader wavReader;
  private File inputFile;
  private File outputFile;
  private Encoder encoder;
  private BufferedOutputStream outputStream;

  public Mp3Encoder(File inputFile, File outputFile) {
    this.inputFile = inputFile;
    this.outputFile = outputFile;
  }

  public void open() throws FileNotFoundException, IOException {
    wavReader = new WavReader(inputFile);
    wavReader.open();
    Lame.log(false);
    outputStream = new BufferedOutputStream(new FileOutputStream(outputFile), 8192);
    // The first two builder arguments come from the parsed WAV header and the last two from
    // AudioHelper, so this line must run after wavReader.open().
    encoder = new Encoder.Builder(wavReader.getSampleRate(), wavReader.getChannels(), AudioHelper.sampleRate, AudioHelper.bitrate).quality(2).create();
  }

  public void encode() throws IOException {
    // Does nothing unless open() has already set both the reader and the output stream.
    if (wavReader == null || outputStream == null)
      return;

    short[] left = new short[8192];
    short[] right = new short[8192];
    byte[] mp3Bufer = new byte[8192];
    // Each pass reads up to 8192 frames. The loop ends when a read returns 0 at end of data, or -1
    // when the channel count is neither 1 nor 2. For mono input, right is passed without ever
    // being written, so it holds only zeros.
    while (true) {
      int samples = 0;
      int channels = wavReader.getChannels();
      if (channels == 2) {
        samples = wavReader.readStereoSamples(left, right, 8192);
      } else {
        samples = wavReader.readMonoSamples(left, 8192);
      }
      if (samples > 0) {
        int encodeLength = encoder.encode(left, right, samples, mp3Bufer);
        outputStream.write(mp3Bufer, 0, encodeLength);
      } else {
        break;
      }
    }
    // flush() drains frames the encoder still holds, so skipping it would cut off the tail of the
    // audio.
    int lastLen = encoder.flush(mp3Bufer);
    outputStream.write(mp3Bufer, 0, lastLen);
    outputStream.flush();
  }

  public void close() {
    try {
      if (wavReader != null) {
        wavReader.close();
      }
      if (outputStream != null) {
        outputStream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Skipped if open() failed before the encoder was built.
    if (encoder != null) {
      encoder.close();
    }
  }
}
