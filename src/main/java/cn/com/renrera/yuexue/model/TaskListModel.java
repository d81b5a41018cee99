/*
 * Task entry whose fields are all Strings tagged @OrmJson without explicit names. The fields cover
 * the examination id, sending and arrival details, status, paper id, name and types, cover path,
 * class and user ids, creator, creation date and a rule count. my_examination_id is marked ispk,
 * and getId returns it. Unlike StudyPaper and SubjectBook, this class has no @OrmEntity table
 * annotation.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

public class TaskListModel extends Entity {
	@OrmField(ispk=true)
	@OrmJson
	private String my_examination_id;

	@OrmJson
	private String send_id;

	/**
	 * arrived_time and create_date are plain Strings, with no date parsing in this class.
	 */
	@OrmJson
	private String arrived_time;

	/**
	 * status is free text here; its values are not checked or constrained.
	 */
	@OrmJson
	private String status;

	@OrmJson
	private String paper_id;

	@OrmJson
	private String resource_type;

	@OrmJson
	private String choose_type;

	@OrmJson
	private String paper_name;

	@OrmJson
	private String cover_path;
	
	@OrmJson
	private String classid;
	
	@OrmJson
	private String userid;
	
	@OrmJson
	private String create_by;
	@OrmJson
	private String create_date;
	/**
	 * A count kept as a String, so arithmetic needs a parse first. Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text.
	 */
	@OrmJson
	private String rule_count;

	
	/**
	 * Prints all fourteen fields in declaration order as name=value pairs; string concatenation
	 * shows unset fields as "null".
	 */
	@Override
	public String toString() {
		return "TaskListModel [my_examination_id=" + my_examination_id
				+ ", send_id=" + send_id + ", arrived_time=" + arrived_time
				+ ", status=" + status + ", paper_id=" + paper_id
				+ ", resource_type=" + resource_type + ", choose_type="
				+ choose_type + ", paper_name=" + paper_name + ", cover_path="
				+ cover_path + ", classid=" + classid + ", userid=" + userid
				+ ", create_by=" + create_by + ", create_date=" + create_date
				+ ", rule_count=" + rule_count + "]";
	}

	public String getRule_count() {
		return rule_count;
	}

	public void setRule_count(String rule_count) {
		this.rule_count = rule_count;
	}

	public String getMy_examination_id() {
		return my_examination_id;
	}

	public void setMy_examination_id(String my_examination_id) {
		this.my_examination_id = my_examination_id;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getArrived_time() {
		return arrived_time;
	}

	public void setArrived_time(String arrived_time) {
		this.arrived_time = arrived_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getChoose_type() {
		return choose_type;
	}

	public void setChoose_type(String choose_type) {
		this.choose_type = choose_type;
	}

	public String getPaper_name() {
		return paper_name;
	}

	public void setPaper_name(String paper_name) {
		this.paper_name = paper_name;
	}

	public String getCover_path() {
		return cover_path;
	}

	public void setCover_path(String cover_path) {
		this.cover_path = cover_path;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCreate_by() {
		return create_by;
	}

	public void setCreate_by(String create_by) {
		this.create_by = create_by;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	@Override
	public Object getId() {
		return my_examination_id;
	}

}
