/*
 * Lists the paper resource kinds with their codes; the codes are not in declaration order.
 */
package cn.com.renrera.yuexue.view;

/**
 * Resource types of a paper (resource_type); code, value and typeCode are the same string.
 */
public enum ResourceType {
	/**
	 * 课件
	 */
	Course("20"),
	/**
	 * 调查
	 */
	Survey("10"),
	/**
	 * 试卷
	 */
	Exam("30");

	ResourceType(String code) {
		this.code = code;
		this.value = code;
		// All three fields always hold the same code.
		this.typeCode = code;
	}

	public String code;
	public String value;
	public String typeCode;
}
