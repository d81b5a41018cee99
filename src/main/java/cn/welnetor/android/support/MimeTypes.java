/*
 * Single shared lookup of a MIME type from a file extension through the platform MimeTypeMap.
 */
package cn.welnetor.android.support;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file extension.
 */
public final class MimeTypes {
	private static final MimeTypes instance = new MimeTypes();

	public static MimeTypes getInstance() {
		return instance;
	}

	public String getMimeType(String extension) {
		// The extension is lower-cased with Locale.US, since the map's keys are lower case and a
		// locale such as Turkish would change the letter I. A null extension throws, and an
		// unknown one yields null.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
	}
}
