/*
 * Answers the album's media queries from the files on disk. Each query lists the DCIM folders
 * again and turns every image file in them into a row that holds only the requested columns.
 * Thumbnail URIs, or a DCIM folder that cannot be listed, give an empty cursor. Writes change
 * nothing: insert returns the URI it was given, and delete and update report zero rows.
 */
package cn.com.renrera.yuexue.image;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks: the
 * images of each folder under external storage's DCIM are the rows of
 * MediaStore.Images.Media; one bucket per folder; no thumbnails.
 */
public class MediaStoreStandIn extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The cursor takes the caller's projection, so even an empty result has the columns that
		// were asked for.
		MatrixCursor cursor = new MatrixCursor(projection);
		File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
		if (uri.getPath().contains("thumbnails") || folders == null) {
			return cursor;
		}
		// Ids count from 1 across all folders: two images in one folder and one in the next get 1,
		// 2 and 3.
		int id = 0;
		for (File folder : folders) {
			// Plain files directly in DCIM are skipped; only folders give rows.
			File[] images = folder.isDirectory() ? folder.listFiles(new ImageFileFilter()) : null;
			for (int i = 0; images != null && i < images.length; i++) {
				File f = images[i];
				Object[] row = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					String col = projection[c];
					// The bucket id is the hash of the folder's path, so all images in one folder
					// share it; date_added is in seconds, and any other column is null.
					row[c] = "_id".equals(col) ? String.valueOf(++id)
							: "bucket_id".equals(col) ? String.valueOf(folder.getPath().hashCode())
							: "_data".equals(col) ? f.getPath()
							: "_display_name".equals(col) || "title".equals(col) ? f.getName()
							: "_size".equals(col) ? String.valueOf(f.length())
							: "bucket_display_name".equals(col) ? folder.getName()
							: "date_added".equals(col) ? String.valueOf(f.lastModified() / 1000) : null;
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
