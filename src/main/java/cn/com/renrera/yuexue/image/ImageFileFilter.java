package cn.com.renrera.yuexue.image;

import java.io.File;
import java.io.FileFilter;

import cn.welnetor.jraf.pinyin.ImageFileUtils;
import cn.welnetor.jraf.pinyin.PathUtils;

/**
 * 图片文件过滤器：按扩展名只接受图片文件。
 */
class ImageFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isFile() && ImageFileUtils.isImageExtension(PathUtils.getFileExtension(file.getName()));
	}
}
