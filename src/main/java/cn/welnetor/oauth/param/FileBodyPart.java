/*
 * Always sends under the field name "file", with the file's own name.
 */
package cn.welnetor.oauth.param;

import cn.welnetor.oauth.http.FilePart;

import java.io.File;

/**
 * A file from disk; its field name comes from the request (mediaFieldName).
 */
public class FileBodyPart extends FilePart {
	public FileBodyPart(File file) {
		super("file", file);
	}
}
