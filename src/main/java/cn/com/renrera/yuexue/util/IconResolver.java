/*
 * Maps a file extension to a drawable id by reading the field icon_file_ plus the lowercased
 * extension from ResourceIds.Drawable2, e.g. "PDF" to icon_file_pdf. Any exception, including a
 * null extension, gives the unknown-file icon.
 */
package cn.com.renrera.yuexue.util;

import java.lang.reflect.Field;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.ResourceIds;

public class IconResolver {
	
	public static int getIconResId(String fileExt) {
		int iconResId = R.drawable.icon_file_unknow;
		try {
			Field field = ResourceIds.Drawable2.class.getDeclaredField("icon_file_" + fileExt.toLowerCase());
			return field.getInt(null);
		} catch (Exception ex) {
		}
		
		return iconResId;
	}
	
}
