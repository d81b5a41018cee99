/*
 * Pairs a resource_type with its paper_count, and getId returns resource_type, so entries are told
 * apart by type and the id is null until the type is set.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 智慧源资源库
 */
public class WisdomSourceModel extends Entity {

	/**
	 * A plain int, so an unset count reads 0.
	 */
	@OrmJson
	private int paper_count;
	@OrmJson
	private String resource_type;

	@Override
	public Object getId() {
		return resource_type;
	}

	public int getPaper_count() {
		return paper_count;
	}

	public void setPaper_count(int paper_count) {
		this.paper_count = paper_count;
	}

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	@Override
	public String toString() {
		return "WisdomSourceModel [paper_count=" + paper_count + ", resource_type=" + resource_type + "]";
	}
}
