/*
 * Groups resource codes under the chapter cover entries, so a code can be mapped back to the entry
 * that shows it. Each entry holds its title and content pictures and every code it covers.
 */
package cn.com.renrera.yuexue.view;

import cn.com.renrera.yuexue.R;

/**
 * The wisdom sources of a chapter, by the resource types the server counts papers under: the
 * cover's title and picture. Training takes the four training types, tasks the two task types.
 */
public enum ResourceTypeIcon {
	/**
	 * Covers all four training codes, "1" to "4", taken from DifficultyLevel.
	 */
	TRAIN(R.drawable.ws_title_train, R.drawable.ws_content_train, DifficultyLevel.QIAN.code,
			DifficultyLevel.ZHONG.code, DifficultyLevel.HOU.code, DifficultyLevel.CES.code),
	TASK(R.drawable.ws_title_task, R.drawable.ws_content_task, TaskResourceType.ZHUTIHUOD.code,
			TaskResourceType.ZIWPINJ.code),
	/**
	 * Video is found by the literal code "video".
	 */
	VIDEO(R.drawable.ws_title_video, R.drawable.ws_content_video, "video");

	ResourceTypeIcon(int titleRes, int contentRes, String... types) {
		this.titleRes = titleRes;
		this.contentRes = contentRes;
		this.types = types;
	}

	public int titleRes;
	public int contentRes;
	public String[] types;

	/**
	 * Returns the first code, so TRAIN gives "1" and VIDEO gives "video".
	 */
	public String getType() {
		return types[0];
	}

	public static ResourceTypeIcon fromType(String type) {
		// Entries and their codes are checked in declaration order, so a code listed under two
		// entries maps to the earlier one.
		for (ResourceTypeIcon icon : values()) {
			for (String t : icon.types) {
				// Each stored code is compared with the argument, so a null or unknown type falls
				// through and gives null.
				if (t.equals(type)) {
					return icon;
				}
			}
		}
		return null;
	}
}
