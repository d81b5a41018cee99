/*
 * Defines the one video content type code sent in queries.
 */
package cn.com.renrera.yuexue.view;

/**
 * Content types of a chapter's videos (qry_resource_type).
 */
public enum ContentType {
	/**
	 * 固定制（定制视频）
	 */
	GUDINGZHI("1");

	ContentType(String value) {
		this.value = value;
	}

	/**
	 * Public and mutable, like the other enum fields here.
	 */
	public String value;
}
