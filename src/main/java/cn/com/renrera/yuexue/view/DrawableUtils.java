/*
 * Picks the background selector for a subject's group header by subject id.
 */
package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * 群组列表中科目分组标题的背景。
 */
public final class DrawableUtils {
	private DrawableUtils() {
	}

	public static int getGroupBackground(int subjectId) {
		switch (subjectId) {
		case 1:// 语文
			return R.drawable.selector_yuwen;
		case 2:// 数学
			return R.drawable.selector_shuxue;
		// Every other subject id, including zero and negative values, gets the default background.
		default:
			return R.drawable.selectot_levelone;
		}
	}
}
