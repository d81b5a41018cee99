/*
 * Describes one scanned image: its media id, source and thumbnail paths, a checked flag and a
 * status.
 */
package cn.com.renrera.yuexue.image;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	public boolean checked = false;
	
	public String imageId;
	
	/**
	 * 原图片地址
	 */
	public String path;
	/**
	 * ImageFolderScanner sets this to 0. FolderAdapter takes the second image as a folder's cover
	 * when the first one's status is above 0.
	 */
	public int status;
	
	/**
	 * 略缩图地址
	 */
	public String thumbPath;
	
	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStatus() {
		return status;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
