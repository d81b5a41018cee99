/*
 * Keeps only regular files whose extension, taken from the file name, ImageFileUtils accepts as an
 * image.
 */
package cn.com.renrera.yuexue.image;

import cn.welnetor.jraf.pinyin.ImageFileUtils;
import cn.welnetor.jraf.pinyin.PathUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files of a folder (png, jpg, jpeg, bmp, gif); folders are left out.
 */
public class ImageFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		// isFile is false for folders and for paths that do not exist, so both are rejected before
		// the extension is looked at.
		return file.isFile()
				&& ImageFileUtils.isImageExtension(PathUtils.getFileExtension(file.getName()));
	}
}
