/*
 * Maps a user to the user table keyed by userid, with every server field under its JSON name. The
 * fields are protected so subclasses such as GroupMember can read them directly. jsonStr is the
 * only field outside the JSON mapping.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 用户
 */
@OrmEntity(table = "user")
public class User extends Entity {
	/**
	 * userid is both the table key and what getId returns.
	 */
	@OrmField(ispk = true)
	@OrmJson
	protected String userid;
	@OrmJson
	protected String usercode;
	@OrmJson
	protected String username;
	@OrmJson
	protected String nickname;
	@OrmJson
	protected String portrait;
	@OrmJson
	protected String description;
	@OrmJson
	protected String email;
	@OrmJson
	protected String mobile;
	@OrmJson
	protected String gender;
	/**
	 * usertype is kept as the raw server string. Nothing in this class checks its value.
	 */
	@OrmJson
	protected String usertype;
	@OrmJson
	protected String studentno;
	@OrmJson
	protected String classid;
	@OrmJson
	protected String classnm;
	@OrmJson
	protected String deptname;
	protected String jsonStr;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getStudentno() {
		return studentno;
	}

	public void setStudentno(String studentno) {
		this.studentno = studentno;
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

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	/**
	 * getId returns userid, so a GroupMember built from the same user has the same id.
	 */
	@Override
	public Object getId() {
		return userid;
	}
}
