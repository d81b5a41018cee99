/*
 * Describes a study group with its id, name, member count and members, read from JSON. The
 * "members" array becomes a list of MonitorUser.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;

import java.util.List;

/**
 * 学习小组
 */
public class LearnGroup extends Entity {
	@OrmJson
	private String group_id;
	@OrmJson
	private String group_name;
	/**
	 * member_count comes straight from the JSON and nothing here keeps it equal to members.size().
	 */
	@OrmJson
	private int member_count;
	/**
	 * With no "members" key in the JSON, the list stays null rather than empty.
	 */
	@OrmJson(name = "members")
	@OrmReferList(cls = MonitorUser.class)
	private List<MonitorUser> members;
	private boolean sing;

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public int getMember_count() {
		return member_count;
	}

	public void setMember_count(int member_count) {
		this.member_count = member_count;
	}

	public List<MonitorUser> getMembers() {
		return members;
	}

	public void setMembers(List<MonitorUser> members) {
		this.members = members;
	}

	public boolean isSing() {
		return sing;
	}

	public void setSing(boolean sing) {
		this.sing = sing;
	}

	@Override
	public Object getId() {
		return group_id;
	}
}
