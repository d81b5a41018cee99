/*
 * Maps a message conversation to the message_group table keyed by groupId. JSON keys with
 * underscores are renamed to camelCase fields, and my_examination_id becomes examId. Two
 * conversations count as equal when their group ids match, whatever their other fields hold.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 消息会话
 */
@OrmEntity(table = "message_group")
public class MessageGroup extends Entity {
	/**
	 * The primary key comes from the JSON key group_id. getId and equals both use this one field.
	 */
	@OrmField(ispk = true)
	@OrmJson(name = "group_id")
	private String groupId;
	@OrmJson(name = "group_name")
	private String groupName;
	@OrmJson(name = "group_type")
	private String groupType;
	@OrmJson
	private String classid;
	@OrmJson(name = "resource_type")
	private String resourceType;
	@OrmJson(name = "send_id")
	private String sendId;
	/**
	 * Renamed from my_examination_id, the same key that ExamPaper and StudyStatus map to their
	 * examId.
	 */
	@OrmJson(name = "my_examination_id")
	private String examId;
	@OrmJson
	private String comment;
	@OrmJson
	private String portrait;
	@OrmJson
	private String usertype;
	@OrmJson
	private String gender;
	@OrmJson
	private String create_by;
	@OrmJson
	private String create_date;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getSendId() {
		return sendId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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
	public boolean equals(Object obj) {
		// An object equals itself, even when groupId is null.
		if (this == obj)
			return true;
		// instanceof also lets subclasses of MessageGroup compare equal to this one. A null
		// argument fails this test and gives false.
		if (!(obj instanceof MessageGroup))
			return false;
		MessageGroup other = (MessageGroup) obj;
		// Only groupId decides. Two groups with id "g1" but different names are equal, and two
		// groups whose ids are both null are also equal.
		return groupId == null ? other.groupId == null : groupId.equals(other.groupId);
	}

	@Override
	public Object getId() {
		return groupId;
	}
}
