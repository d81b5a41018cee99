/*
 * Lists the number badges and maps a count to the right one.
 */
package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * A number badge: the count of unfinished papers (or a task's sequence number); counts above
 * five share one badge.
 */
public enum PaperCountIcon {
	ZERO(R.drawable.icon_num_0),
	ONE(R.drawable.icon_num_1),
	TWO(R.drawable.icon_num_2),
	THREE(R.drawable.icon_num_3),
	FOUR(R.drawable.icon_num_4),
	FIVE(R.drawable.icon_num_5),
	MORE(R.drawable.icon_num_more);

	PaperCountIcon(int iconRes) {
		this.iconRes = iconRes;
		this.iconResId = iconRes;
	}

	public int iconRes;
	public int iconResId;

	public static PaperCountIcon fromCount(int count) {
		PaperCountIcon[] icons = values();
		// Zero and any negative count show the zero badge.
		if (count <= 0) {
			return ZERO;
		}
		// MORE's ordinal is 6, so counts 1 to 5 index straight to ONE to FIVE; 3 gives THREE, and
		// 6 or more give MORE.
		return count < MORE.ordinal() ? icons[count] : MORE;
	}
}
