/*
 * Pairs a knowledge-point name with its keyword count. getId returns the name, so the name acts as
 * the record's identity. A missing count reads 0.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 关键字统计
 */
public class KeywordStat extends Entity {
	@OrmJson
	private String k_point_name;
	@OrmJson
	private int key_count;

	public String getK_point_name() {
		return k_point_name;
	}

	public void setK_point_name(String k_point_name) {
		this.k_point_name = k_point_name;
	}

	public int getKey_count() {
		return key_count;
	}

	public void setKey_count(int key_count) {
		this.key_count = key_count;
	}

	@Override
	public Object getId() {
		return k_point_name;
	}
}
