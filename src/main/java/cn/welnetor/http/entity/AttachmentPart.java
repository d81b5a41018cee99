/*
 * Wraps a file or a byte array as a FilePart under the part name attachment.
 */
package cn.welnetor.http.entity;

import cn.welnetor.oauth.http.FilePart;

import java.io.File;

/**
 * An attachment, from disk or from bytes with a name and an extension.
 */
public class AttachmentPart extends FilePart {
	public AttachmentPart(File file) {
		super("attachment", file);
	}

	public AttachmentPart(byte[] data, String name, String ext) {
		// The extension is added only when missing: (report, pdf) gives report.pdf, and
		// (report.pdf, pdf) stays as it is.
		super("attachment", data, name.endsWith("." + ext) ? name : name + "." + ext);
	}
}
