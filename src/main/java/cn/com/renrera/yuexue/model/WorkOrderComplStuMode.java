/*
 * Carries one student's completion row for a sent paper: send, paper, exam and class ids, the
 * student's id, name, portrait and status, and time taken. Accessors only read and write fields,
 * toString prints all eleven, and getId always returns null.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 工作表远程完成的学生
 */
public class WorkOrderComplStuMode extends Entity {
	@OrmJson
	private String my_examination_id;
	@OrmJson
	private String send_id;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String classid;
	@OrmJson
	private String classnm;
	/**
	 * Student id kept apart from username; neither is derived from the other.
	 */
	@OrmJson
	private String userid;
	@OrmJson
	private String status;
	@OrmJson
	private String username;
	@OrmJson
	private String portrait;
	/**
	 * Time taken is held as text, so callers must parse it; an unset value is null, not 0.
	 */
	@OrmJson
	private String consuming_time;
	/**
	 * The average is stored as given and is not computed from consuming_time here.
	 */
	@OrmJson
	private String avg_consuming_time;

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

	public String getClassnm() {
		return classnm;
	}

	public void setClassnm(String classnm) {
		this.classnm = classnm;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getConsuming_time() {
		return consuming_time;
	}

	public void setConsuming_time(String consuming_time) {
		this.consuming_time = consuming_time;
	}

	public String getAvg_consuming_time() {
		return avg_consuming_time;
	}

	public void setAvg_consuming_time(String avg_consuming_time) {
		this.avg_consuming_time = avg_consuming_time;
	}

	@Override
	public String toString() {
		return "WorkOrderComplStuMode [my_examination_id=" + my_examination_id + ", send_id=" + send_id + ", paper_id=" + paper_id + ", classid=" + classid
				+ ", classnm=" + classnm + ", userid=" + userid + ", status=" + status + ", username=" + username + ", portrait=" + portrait + ", consuming_time="
				+ consuming_time + ", avg_consuming_time=" + avg_consuming_time + "]";
	}

	/**
	 * Returns null whatever the fields hold, so no field, my_examination_id included, serves as
	 * this Entity's id.
	 */
	@Override
	public Object getId() {
		return null;
	}

}
