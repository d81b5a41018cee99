/*
 * Lists the four training stages and the test paper as string codes from "1" to "4".
 */
package cn.com.renrera.yuexue.view;

/**
 * Types of a time-limited training paper (resource_type), also the difficulty of a bank question;
 * code and value are the same string.
 */
public enum DifficultyLevel {
	/**
	 * 课前
	 */
	QIAN("1"),
	/**
	 * 课中
	 */
	ZHONG("2"),
	/**
	 * 课后
	 */
	HOU("3"),
	/**
	 * 测试卷
	 */
	CES("4");

	DifficultyLevel(String code) {
		this.code = code;
		// Both fields always hold the same code.
		this.value = code;
	}

	public String code;
	public String value;
}
