/*
 * Holds one comment record with a key field, comment_id, that getId also returns. Unlike the
 * mapped classes beside it, the class has no @OrmEntity table annotation. Its fields overlap with
 * those of Message, but every value, counts included, is a String, and the portraits are kept
 * under their JSON-style names. It has no list of replies or attachments, only a single
 * attachment_id, and no method derives one field from another.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

public class MoveConmmentList extends Entity {
	/**
	 * Marked as the key field and returned by getId, so records with equal comment_id count as the
	 * same comment.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String comment_id;
	@OrmJson
	private String p_comment_id;
	@OrmJson
	private String userid;
	@OrmJson
	private String classid;
	@OrmJson
	private String group_id;
	@OrmJson
	private String attachment_id;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String paper_praxes_id;
	@OrmJson
	private String send_id;
	@OrmJson
	private String receive_id;
	@OrmJson
	private String comment;
	/**
	 * Held as a String rather than an int, unlike the matching count in Message, so callers must
	 * parse it and handle null or non-numeric text themselves.
	 */
	@OrmJson
	private String praise_count;
	@OrmJson
	private String praise_user;
	@OrmJson
	private String show_top;
	@OrmJson
	private String create_by;
	@OrmJson
	private String create_date;
	@OrmJson
	private String modify_by;
	@OrmJson
	private String modify_date;
	@OrmJson
	private String send_name;
	/**
	 * Named as in the JSON, so no name remapping is needed, whereas Message stores the same data
	 * under the field portrait.
	 */
	@OrmJson
	private String send_portrait;
	@OrmJson
	private String gender;
	@OrmJson
	private String usertype;
	@OrmJson
	private String receive_name;
	/**
	 * Same pattern as send_portrait: field name and JSON name match.
	 */
	@OrmJson
	private String receive_portrait;
	/**
	 * Has no counterpart in Message; the class only stores and returns it.
	 */
	@OrmJson
	private String selfcomment;
	/**
	 * A String like praise_count; it is stored as given and never checked against attachment_id.
	 */
	@OrmJson
	private String attachment_count;
	/**
	 * Stored as text; no reply list exists here to check it against.
	 */
	@OrmJson
	private String replay_count;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getP_comment_id() {
		return p_comment_id;
	}

	public void setP_comment_id(String p_comment_id) {
		this.p_comment_id = p_comment_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getReceive_id() {
		return receive_id;
	}

	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Returns the raw text, which may be null; nothing here converts it to a number.
	 */
	public String getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}

	public String getPraise_user() {
		return praise_user;
	}

	public void setPraise_user(String praise_user) {
		this.praise_user = praise_user;
	}

	public String getShow_top() {
		return show_top;
	}

	public void setShow_top(String show_top) {
		this.show_top = show_top;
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

	public String getModify_by() {
		return modify_by;
	}

	public void setModify_by(String modify_by) {
		this.modify_by = modify_by;
	}

	public String getModify_date() {
		return modify_date;
	}

	public void setModify_date(String modify_date) {
		this.modify_date = modify_date;
	}

	public String getSend_name() {
		return send_name;
	}

	public void setSend_name(String send_name) {
		this.send_name = send_name;
	}

	public String getSend_portrait() {
		return send_portrait;
	}

	public void setSend_portrait(String send_portrait) {
		this.send_portrait = send_portrait;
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

	public String getReceive_name() {
		return receive_name;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
	}

	public String getReceive_portrait() {
		return receive_portrait;
	}

	public void setReceive_portrait(String receive_portrait) {
		this.receive_portrait = receive_portrait;
	}

	public String getSelfcomment() {
		return selfcomment;
	}

	public void setSelfcomment(String selfcomment) {
		this.selfcomment = selfcomment;
	}

	/**
	 * Returns the stored text as is; a caller wanting a number must parse it and handle a parse
	 * failure.
	 */
	public String getAttachment_count() {
		return attachment_count;
	}

	public void setAttachment_count(String attachment_count) {
		this.attachment_count = attachment_count;
	}

	/**
	 * Same as getAttachment_count: raw text that may be null or non-numeric.
	 */
	public String getReplay_count() {
		return replay_count;
	}

	public void setReplay_count(String replay_count) {
		this.replay_count = replay_count;
	}

	@Override
	public Object getId() {
		return comment_id;
	}

	@Override
	public String toString() {
		return "MoveConmmentList [comment_id=" + comment_id
				+ ", p_comment_id=" + p_comment_id + ", userid=" + userid
				+ ", classid=" + classid + ", group_id=" + group_id
				+ ", attachment_id=" + attachment_id + ", paper_id=" + paper_id
				+ ", paper_praxes_id=" + paper_praxes_id + ", send_id="
				+ send_id + ", receive_id=" + receive_id + ", comment="
				+ comment + ", praise_count=" + praise_count
				+ ", praise_user=" + praise_user + ", show_top=" + show_top
				+ ", create_by=" + create_by + ", create_date=" + create_date
				+ ", modify_by=" + modify_by + ", modify_date=" + modify_date
				+ ", send_name=" + send_name + ", send_portrait="
				+ send_portrait + ", gender=" + gender + ", usertype="
				+ usertype + ", receive_name=" + receive_name
				+ ", receive_portrait=" + receive_portrait + ", selfcomment="
				+ selfcomment + ", attachment_count=" + attachment_count
				+ ", replay_count=" + replay_count + "]";
	}

}
