/*
 * Holds one student's answering status for a sent paper, from QueryExamStatus.json. The record
 * links the examination, send, paper, class and user, and carries the status, the time used and
 * the paper score. my_examination_id becomes examId, and every other field keeps its JSON name.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 学生的答题状态 (yuexue/ExamResult/QueryExamStatus.json)
 */
public class StudyStatus extends Entity {
	/**
	 * examId is renamed from my_examination_id and is what getId returns, so each record stands
	 * for one examination.
	 */
	@OrmJson(name = "my_examination_id")
	private String examId;
	@OrmJson
	private String send_id;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String classid;
	@OrmJson
	private String userid;
	@OrmJson
	private String username;
	@OrmJson
	private String portrait;
	/**
	 * status stays the raw server string. No check or parsing is done here.
	 */
	@OrmJson
	private String status;
	@OrmJson
	private String resource_type;
	/**
	 * consume_time is a string, so any arithmetic on it needs the caller to parse it first.
	 */
	@OrmJson
	private String consume_time;
	/**
	 * A primitive int, so a missing paper_score reads 0 rather than null.
	 */
	@OrmJson
	private int paper_score;

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public String getConsume_time() {
		return consume_time;
	}

	public void setConsume_time(String consume_time) {
		this.consume_time = consume_time;
	}

	public int getPaper_score() {
		return paper_score;
	}

	public void setPaper_score(int paper_score) {
		this.paper_score = paper_score;
	}

	/**
	 * getId returns null when the JSON has no my_examination_id.
	 */
	@Override
	public Object getId() {
		return examId;
	}
}
