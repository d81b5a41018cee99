/*
 * Student and teacher roles; all three public fields hold the same code string, so callers can
 * read whichever name they use.
 */
package cn.com.renrera.yuexue.view;

/**
 * User types as the server sends them in usertype; code, value and roleCode are the same string.
 */
public enum UserRole {
	/**
	 * 学生
	 */
	STUDENT("1"),
	/**
	 * 老师
	 */
	TEACHER("2");

	UserRole(String code) {
		this.code = code;
		this.value = code;
		this.roleCode = code;
	}

	public String code;
	public String value;
	public String roleCode;
}
