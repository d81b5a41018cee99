/*
 * Groups the images of one media folder with its display name and image count.
 */
package cn.com.renrera.yuexue.image;

import java.util.List;

public class FolderInfo{
	//文件夹名称
	public String name;
	//当前文件夹里所有图片的对象集合
	public List<ImageInfo> images;
	//当前文件夹图片数量
	public int count=0;
}
