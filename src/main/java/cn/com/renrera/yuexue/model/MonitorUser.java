/*
 * Extends User with group-membership fields: member id, group id, group manager, validity and
 * creation data. It has no table annotation and no getId override of its own, only @OrmJson fields
 * with plain getters and setters.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.orm.annotation.OrmJson;

public class MonitorUser extends User {
	@OrmJson
	private String member_id;
	@OrmJson
	private String group_id;
	@OrmJson
	private String group_manager;
	@OrmJson
	private String valid;
	@OrmJson
	private String create_by;
	@OrmJson
	private String create_date;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_manager() {
		return group_manager;
	}

	public void setGroup_manager(String group_manager) {
		this.group_manager = group_manager;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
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
	public String toString() {
		return "MonitorUser [member_id=" + member_id + ", group_id="
				+ group_id + ", group_manager=" + group_manager + ", valid="
				+ valid + ", create_by=" + create_by + ", create_date="
				+ create_date + ", userid=" + userid + ", usercode="
				+ usercode + ", username=" + username + ", nickname="
				+ nickname + ", portrait=" + portrait + ", description="
				+ description + ", email=" + email + ", mobile=" + mobile
				+ ", gender=" + gender + ", usertype=" + usertype
				+ ", studentno=" + studentno + "]";
	}

}
