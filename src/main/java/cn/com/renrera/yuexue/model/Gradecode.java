/*
 * Holds a grade's code and display name from getSingleInfo.json. getId returns grade_code, so two
 * grades with the same code count as the same record.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 年级 (yuexue/student/getSingleInfo.json)
 */
public class Gradecode extends Entity {
	@OrmJson
	private String grade_code;
	@OrmJson
	private String grade_name;

	public String getGrade_code() {
		return grade_code;
	}

	public void setGrade_code(String grade_code) {
		this.grade_code = grade_code;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	@Override
	public Object getId() {
		return grade_code;
	}
}
