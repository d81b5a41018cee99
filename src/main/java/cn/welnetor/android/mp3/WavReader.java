/*
 * Parses a canonical PCM WAV header, then reads 16-bit little-endian samples from the data that
 * follows. open() must run first, because it opens the buffered stream and fills channels and
 * sampleRate, which the sample readers and getters rely on. Samples come back as Java shorts: one
 * array for mono, or a left/right pair for interleaved stereo.
 */
package cn.welnetor.android.mp3;

import cn.welnetor.android.exception.StreamException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WavReader {
  private File file = null;
  private BufferedInputStream stream;
  private int riffSize;
  private int dataSize;
  private int sampleRate;
  private int channels;
  private int bitsPerSample;

  public WavReader(File file) {
    this.file = file;
  }

  /**
   * Used only for the four-byte chunk IDs, whose values are read and then dropped. Returns -1 at
   * end of stream.
   */
  private static int readBigEndianInt(BufferedInputStream stream) throws IOException {
    byte[] buf = new byte[4];
    int read = 0;
    read = stream.read(buf);
    if (read == -1) {
      return -1;
    } else
      return (buf[0] & 0xff) << 24 | (buf[1] & 0xff) << 16 | (buf[2] & 0xff) << 8 | (buf[3] & 0xff);
  }

  /**
   * Joins two bytes as little-endian, with left as the low byte and right as the high byte. For
   * example, 0x34 and 0x12 give 0x1234 = 4660, and 0xFF and 0xFF give -1 after the cast.
   */
  private static short bytesToShort(byte left, byte right) {
    final int i1 = left;
    final int i2 = (right & 255) << 8;
   return (short) (i1 & 0xff | i2);
  }

  private static int readLittleEndianInt(BufferedInputStream stream) throws IOException {
    byte[] buf = new byte[4];
    int read = 0;
    read = stream.read(buf);
    if (read == -1) {
      return -1;
    } else
      return (buf[0] & 0xff) | (buf[1] & 0xff) << 8 | (buf[2] & 0xff) << 16 | (buf[3] & 0xff) << 24;
  }

  private static short readLittleEndianShort(BufferedInputStream stream) throws IOException {
    byte[] buf = new byte[2];
    int read = 0;
    read = stream.read(buf, 0, 2);
    if (read != -1) {
      return bytesToShort(buf[0], buf[1]);
    }
    return -1;
  }

  /**
   * Returns -1 unless the file is mono. Each sample is two bytes, so up to size samples come from
   * size*2 bytes. The result is the number of samples filled; it is 0 at end of stream, because a
   * read of -1 skips the loop.
   */
  public int readMonoSamples(short[] samples, int size) throws IOException {
    if (channels != 1)
      return -1;

    int read = 0;
    byte buf[] = new byte[size * 2];
    read = stream.read(buf, 0, size * 2);

    int index = 0;
    for (int i = 0; i < read; i += 2) {
      short data = bytesToShort(buf[i], buf[i + 1]);
      samples[index++] = data;
    }
    return index;
  }

  /**
   * Returns -1 unless the file has two channels. Otherwise it reads up to size frames from size*4
   * bytes.
   */
  public int readStereoSamples(short[] left, short[] right, int size) throws IOException {
    if (channels != 2) {
      return -1;
    }
    int read = 0;
    byte buf[] = new byte[size * 4];
    read = stream.read(buf, 0, size * 4);

    int index = 0;
    // Frames are interleaved left then right, four bytes each. Byte offsets 0..1 go to left and
    // 2..3 to right, and index advances only after the right sample, so the result counts whole
    // frames. For example, 8 bytes read fill left[0], right[0], left[1] and right[1], and return
    // 2.
    for (int i = 0; i < read; i += 2) {
      short data = bytesToShort(buf[i], buf[i + 1]);
      if (i % 4 == 0) {
        left[index] = data;
      } else {
        right[index] = data;
        index++;
      }
    }
    return index;
  }

  public void open() throws FileNotFoundException, StreamException, IOException {
    FileInputStream stream = new FileInputStream(file);
    // The header fields below are read in fixed order with no chunk search, 44 bytes in all, so
    // sample reads start right after them. This holds only for files whose data chunk directly
    // follows a 16-byte fmt chunk.
    this.stream = new BufferedInputStream(stream, 4096);

    // ChunkID
    readBigEndianInt(this.stream);

    // ChunkSize
    riffSize = readLittleEndianInt(this.stream);

    // format
    readBigEndianInt(this.stream);

    // Subchunk1ID
    readBigEndianInt(this.stream);

    // Subchunk1Size
    readLittleEndianInt(this.stream);

    // AudioFormat
    readLittleEndianShort(this.stream);

    // NumChannels
    channels = readLittleEndianShort(this.stream);

    // SampleRate
    sampleRate = readLittleEndianInt(this.stream);

    // ByteRate
    readLittleEndianInt(this.stream);

    // BlockAlign
    readLittleEndianShort(this.stream);

    // BitsPerSample
    bitsPerSample = readLittleEndianShort(this.stream);

    // Subchunk2ID
    readBigEndianInt(this.stream);

    // Subchunk2Size
    dataSize = readLittleEndianInt(this.stream);
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public int getChannels() {
    return channels;
  }

  public void close() throws IOException {
    if (stream != null)
      stream.close();
  }
}
