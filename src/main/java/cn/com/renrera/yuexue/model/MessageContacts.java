/*
 * Models one contact-list entry as a User subtype mapped to the message_contacts table. Its
 * identity is computed, not stored: getId and getMsg_groupId return groupId when that is non-empty
 * and otherwise the inherited userid. In this class the msg_groupId key field is read only by
 * toString. equals compares classid, groupId and userid, so entries that agree on those three
 * match even when every other field differs.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.util.StringUtils;

@OrmEntity(table = "message_contacts")
public class MessageContacts extends User {

	/**
	 * Marked as the key, yet getMsg_groupId never returns this field; it works out its result from
	 * groupId and userid.
	 */
	@OrmField(ispk = true)
	private String msg_groupId;

	/**
	 * Read and written under the JSON name group_id; the Java field is groupId.
	 */
	@OrmJson(name = "group_id")
	private String groupId;
	@OrmJson
	private String menu_flag;
	@OrmJson
	private String group_subject;
	@OrmJson
	private String group_name;
	@OrmJson
	private String subjectid;
	@OrmJson
	private String subjname;
	@OrmJson
	private String member_id;
	/**
	 * Its own field, used by the overridden getClassid and setClassid, so class ids set through
	 * this type go here and are what equals compares.
	 */
	@OrmJson
	private String classid;
	@OrmJson
	private String valid;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	@Override
	public String getClassid() {
		return classid;
	}

	@Override
	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	@Override
	public Object getId() {
		return getMsg_groupId();
	}

	// the group id when set, otherwise the user id
	public String getMsg_groupId() {
		return StringUtils.isNotEmpty(groupId) ? groupId : userid;
	}

	/**
	 * The value stored here appears only in toString; getMsg_groupId and getId still derive theirs
	 * from groupId and userid.
	 */
	public void setMsg_groupId(String msg_groupId) {
		this.msg_groupId = msg_groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getMenu_flag() {
		return menu_flag;
	}

	public void setMenu_flag(String menu_flag) {
		this.menu_flag = menu_flag;
	}

	public String getGroup_subject() {
		return group_subject;
	}

	public void setGroup_subject(String group_subject) {
		this.group_subject = group_subject;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getSubjname() {
		return subjname;
	}

	public void setSubjname(String subjname) {
		this.subjname = subjname;
	}

	@Override
	public String toString() {
		return "MessageContacts [msg_groupId=" + msg_groupId + ", groupId="
				+ groupId + ", menu_flag=" + menu_flag + ", group_subject="
				+ group_subject + ", group_name=" + group_name + ", subjectid="
				+ subjectid + ", subjname=" + subjname + ", member_id="
				+ member_id + ", classid=" + classid + ", valid=" + valid + "]";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// MessageContacts.
		if (getClass() != obj.getClass())
			return false;
		MessageContacts other = (MessageContacts) obj;
		if (classid == null) {
			if (other.classid != null)
				return false;
		} else if (!classid.equals(other.classid))
			return false;
		if (groupId == null) {
			if (other.groupId != null)
				return false;
		} else if (!groupId.equals(other.groupId))
			return false;
		// userid is inherited from User and read directly here.
		if (userid == null) {
			if (other.userid != null)
				return false;
		} else if (!userid.equals(other.userid))
			return false;
		return true;
	}

}
