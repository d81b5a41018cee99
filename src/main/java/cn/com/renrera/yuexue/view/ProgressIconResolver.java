package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * 作业条目的序号图标：1 到 9，其余为 N。
 */
public enum ProgressIconResolver {
	ONE(R.drawable.yuan_1),
	TWO(R.drawable.yuan_2),
	THREE(R.drawable.yuan_3),
	FOUR(R.drawable.yuan_4),
	FIVE(R.drawable.yuan_5),
	SIX(R.drawable.yuan_6),
	SEVEN(R.drawable.yuan_7),
	EIGHT(R.drawable.yuan_8),
	NINE(R.drawable.yuan_9),
	N(R.drawable.yuan_n);

	ProgressIconResolver(int iconResId) {
		this.iconResId = iconResId;
	}

	public int iconResId;

	public static ProgressIconResolver fromSequence(int sequence) {
		if (sequence >= 1 && sequence <= 9) {
			return values()[sequence - 1];
		}
		return N;
	}
}
