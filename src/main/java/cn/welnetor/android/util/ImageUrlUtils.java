package cn.welnetor.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.PathUtils;

/**
 * Turns a path the server gives into a full URL on the server (Config.getIp()), a local path into
 * a file:// URL, and a remote file into its path in the download cache. Several names stand for
 * each job, as the callers use them.
 */
public final class ImageUrlUtils {

	public static String getFullUrl(String path) {
		// Empty paths and paths that already carry a scheme are returned as they are, so calling
		// it twice on the same value changes nothing.
		if (StringUtils.isEmpty(path) || path.contains("://")) {
			return path;
		}
		String base = StringUtils.valueOf(Config.getIp());
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return path.startsWith("/") ? base + path : base + "/" + path;
	}

	public static String toFullUrl(String path) {
		return getFullUrl(path);
	}

	public static String resolveUrl(String path) {
		return getFullUrl(path);
	}

	public static String getImageUrl(String path) {
		return getFullUrl(path);
	}

	public static String toImageUrl(String path) {
		return getFullUrl(path);
	}

	public static String formatUrl(String path) {
		return getFullUrl(path);
	}

	public static String getDisplayUrl(String path) {
		return getFullUrl(path);
	}

	public static String toRemoteUrl(String path) {
		return getFullUrl(path);
	}

	public static String getPortraitUrl(String path) {
		return getFullUrl(path);
	}

	public static String getFileUrl(String path) {
		return getFullUrl(path);
	}

	public static String getSmallImageUrl(String path) {
		return getFullUrl(path);
	}

	public static String toLocalUrl(String localPath) {
		if (StringUtils.isEmpty(localPath) || localPath.startsWith("file://")) {
			return localPath;
		}
		return "file://" + localPath;
	}

	public static String toLocalUri(String localPath) {
		return toLocalUrl(localPath);
	}

	public static String getLocalUrl(String localPath) {
		return toLocalUrl(localPath);
	}

	public static String formatLocalUrl(String localPath) {
		return toLocalUrl(localPath);
	}

	public static String toFileUrl(String localPath) {
		return toLocalUrl(localPath);
	}

	public static String toCachePath(String remotePath) {
		// Only the file name is kept, so two remote files with the same name in different folders
		// map to the same cache file.
		return AppUtils.getStoragePath(StorageDir.Download, true) + PathUtils.getFileName(remotePath);
	}

	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file uri already holds the path, so the content resolver is skipped.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Asks the media provider for the DATA column, which holds the file path of a media item.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			// When the provider cannot be queried, the uri's own path is the best value left.
			return uri.getPath();
		}
		try {
			// An empty result yields null, and finally closes the cursor on both the return and an
			// exception.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
