/*
 * Describes one student's copy of a paper as read from JSON, extending AbstractPaper. Unlike
 * ExamPaper, it has no table mapping and keeps the snake_case field names.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 一个学生的试卷
 */
public class StuExamPaper extends AbstractPaper {
	@OrmJson
	private String user_id;
	@OrmJson
	private String username;
	@OrmJson
	private String portrait;
	/**
	 * my_examination_id is what getId returns, so entries for the same examination share one id.
	 */
	@OrmJson
	private String my_examination_id;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String resource_type;
	/**
	 * paper_praxes_id is kept next to paper_id, so an entry can point at one question as well as
	 * the whole paper.
	 */
	@OrmJson
	private String paper_praxes_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getMy_examination_id() {
		return my_examination_id;
	}

	public void setMy_examination_id(String my_examination_id) {
		this.my_examination_id = my_examination_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	/**
	 * getId returns null when the JSON has no my_examination_id.
	 */
	@Override
	public Object getId() {
		return my_examination_id;
	}
}
