/*
 * Builds an Android view intent for a file path or URI. It takes the extension from the last path
 * segment, ignoring anything after the last '?', and maps it to a MIME type through the shared
 * MimeTypes instance. It throws BaseException when either step yields nothing. The intent data is
 * the full, unstripped string.
 */
package cn.welnetor.android.util;

import android.content.Intent;
import android.net.Uri;

import cn.welnetor.android.exception.BaseException;
import cn.welnetor.android.support.MimeTypes;
import cn.welnetor.jraf.util.StringUtils;

/**
 * 跳转到对应的程序查看文件
 * 
 */
public class FileViewIntents {
	public static Intent createOpenFileIntent(String filePath) {
		// 取文件扩展名（忽略'?'之后的参数部分）
		String fileExtension;
		if (filePath != null && filePath.length() > 0) {
			int queryIndex = filePath.lastIndexOf('?');
			String fileName;
			// Only a '?' after index 0 starts the query, so "dir/b.pdf?v=2" becomes "dir/b.pdf"
			// here and then "pdf" below.
			if (queryIndex > 0) {
				fileName = filePath.substring(0, queryIndex);
			} else {
				fileName = filePath;
			}
			int slashIndex = fileName.lastIndexOf('/');
			if (slashIndex >= 0) {
				fileName = fileName.substring(slashIndex + 1);
			}
			if (fileName.length() > 0) {
				int dotIndex = fileName.lastIndexOf('.');
				if (dotIndex >= 0) {
					fileExtension = fileName.substring(dotIndex + 1);
				} else {
					fileExtension = "";
				}
			} else {
				fileExtension = "";
			}
		} else {
			fileExtension = "";
		}
		if (StringUtils.isEmpty(fileExtension)) {
			throw new BaseException("The file [" + filePath
					+ "] can not be opened.");
		}
		// 得到文件所对应的类型
		MimeTypes mt = MimeTypes.getInstance();
		String type = mt.getMimeType(fileExtension);
		if (StringUtils.isEmpty(type)) {
			throw new BaseException("The file [" + filePath
					+ "] can not be opened.");
		}
		Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
		openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent be started from a context that is not an activity.
		openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		openFileIntent.setDataAndType(Uri.parse(filePath), type);
		return openFileIntent;
	}

}
