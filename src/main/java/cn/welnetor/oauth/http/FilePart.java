/*
 * Carries one file of a multipart request, backed either by a File on disk or by bytes in memory;
 * the constructor chosen sets exactly one of the two. With a File, the name sent is the file's own
 * name, and getData reads the whole file on each call.
 */
package cn.welnetor.oauth.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file sent in a multipart request: its form field, file name and bytes.
 */
public class FilePart {
	private final String fieldName;
	private final String fileName;
	private final File file;
	private final byte[] data;

	public FilePart(String fieldName, File file) {
		this.fieldName = fieldName;
		this.fileName = file.getName();
		this.file = file;
		this.data = null;
	}

	public FilePart(String fieldName, byte[] data, String fileName) {
		this.fieldName = fieldName;
		this.fileName = fileName;
		this.file = null;
		this.data = data;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getData() throws IOException {
		if (data != null) {
			return data;
		}
		InputStream in = new FileInputStream(file);
		try {
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				// read may return fewer bytes than asked for, so the loop goes on until the buffer
				// is full or the stream ends.
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return bytes;
		} finally {
			in.close();
		}
	}
}
