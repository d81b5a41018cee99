/*
 * Holds one message as a table-mapped data object whose string key comment_id is also the value
 * getId returns. Almost every field carries @OrmJson, a few under a JSON name other than the
 * field's own; sysMsg, sendState and sendParam carry no annotation at all. Replies nest as a list
 * of Message inside each Message, and attachments as a list of FileInfo. No method checks one
 * field against another, so counts, ids and lists stay consistent only if the code that sets them
 * keeps them so.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;
import cn.com.renrera.yuexue.api.param.SendMessageRequest;

import java.util.ArrayList;
import java.util.List;

@OrmEntity(table = "message")
public class Message extends Entity {
	/**
	 * Key field of the message table; getId returns this same value, so two objects with equal
	 * comment_id stand for the same row.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String comment_id;
	@OrmJson
	private String p_comment_id;
	@OrmJson
	private String classid;
	@OrmJson
	private String group_id;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String send_id;
	@OrmJson
	private String userid;
	/**
	 * The JSON name differs from the field name, so code that builds or reads the JSON must use
	 * send_portrait while Java code uses getPortrait.
	 */
	@OrmJson(name = "send_portrait")
	private String portrait;
	/**
	 * Protected rather than private, so subclasses can read and write gender and usertype directly
	 * without the accessors.
	 */
	@OrmJson
	protected String gender;
	@OrmJson
	protected String usertype;
	@OrmJson
	private String send_name;
	@OrmJson
	private String create_by;
	@OrmJson
	private String create_date;
	@OrmJson
	private String receive_id;
	/**
	 * Mapped under receive_portrait in JSON, while the Java accessors are getReceivePortrait and
	 * setReceivePortrait.
	 */
	@OrmJson(name = "receive_portrait")
	private String receivePortrait;
	@OrmJson
	private String receive_name;
	@OrmJson
	private String modify_by;
	@OrmJson
	private String modify_date;
	@OrmJson
	private String comment;
	@OrmJson
	private String valid;
	/**
	 * Stored on its own and never derived from attachments.size(), so a message can report a count
	 * that differs from the list it holds.
	 */
	@OrmJson
	private int attachment_count;
	@OrmJson
	private int praise_count;
	@OrmJson
	private String praise_user;
	@OrmJson
	private String show_top;
	/**
	 * Like attachment_count, this is independent of the replys list; nothing here updates it when
	 * replies are added or removed.
	 */
	@OrmJson
	private int replay_count;
	@OrmJson
	private String paper_praxes_id;
	@OrmJson
	private String my_examination_id;
	@OrmJson
	private String submit_flag;
	@OrmJson
	private String teacher_draf_path;

	/**
	 * localChanged and localmarkpath are left out of toString, so log output does not show local
	 * edit state.
	 */
	@OrmJson
	private boolean localChanged;
	@OrmJson
	private String localmarkpath;

	public boolean isLocalChanged() {
		return localChanged;
	}

	public void setLocalChanged(boolean localChanged) {
		this.localChanged = localChanged;
	}

	public String getLocalmarkpath() {
		return localmarkpath;
	}

	public void setLocalmarkpath(String localmarkpath) {
		this.localmarkpath = localmarkpath;
	}

	public String getTeacher_draf_path() {
		return teacher_draf_path;
	}

	public void setTeacher_draf_path(String teacher_draf_path) {
		this.teacher_draf_path = teacher_draf_path;
	}
	
	public String getSubmit_flag() {
		return submit_flag;
	}

	public void setSubmit_flag(String submit_flag) {
		this.submit_flag = submit_flag;
	}

	public String getMy_examination_id() {
		return my_examination_id;
	}

	public void setMy_examination_id(String my_examination_id) {
		this.my_examination_id = my_examination_id;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	/**
	 * Each reply is itself a Message with its own replys list, so replies can nest to any depth.
	 * The list starts empty, so getReplys returns non-null until a caller passes null to
	 * setReplys.
	 */
	@OrmJson(name = "Replays")
	@OrmReferList(cls = Message.class)
	private List<Message> replys = new ArrayList<Message>();
	/**
	 * Starts as an empty list for the same reason as replys; setAttachments replaces the list
	 * object rather than copying into it.
	 */
	@OrmJson(name = "Attachments")
	@OrmReferList(cls = FileInfo.class)
	private List<FileInfo> attachments = new ArrayList<FileInfo>();

	private boolean sysMsg = false;
	/**
	 * An int that defaults to 0, with no annotation; the class attaches no meaning to any
	 * particular value.
	 */
	private int sendState;

	/**
	 * Holds the request object for this message; it is null until setSendParam is called, and
	 * toString prints it as it stands.
	 */
	private SendMessageRequest sendParam;

	public boolean isSysMsg() {
		return sysMsg;
	}

	public void setSysMsg(boolean sysMsg) {
		this.sysMsg = sysMsg;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	@Override
	public Object getId() {
		return comment_id;
	}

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

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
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

	public String getSend_name() {
		return send_name;
	}

	public void setSend_name(String send_name) {
		this.send_name = send_name;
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

	public String getReceive_id() {
		return receive_id;
	}

	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}

	public String getReceivePortrait() {
		return receivePortrait;
	}

	public void setReceivePortrait(String receivePortrait) {
		this.receivePortrait = receivePortrait;
	}

	public String getReceive_name() {
		return receive_name;
	}

	public void setReceive_name(String receive_name) {
		this.receive_name = receive_name;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public int getAttachment_count() {
		return attachment_count;
	}

	public void setAttachment_count(int attachment_count) {
		this.attachment_count = attachment_count;
	}

	/**
	 * Returns the held list itself, not a copy, so a caller that adds to it changes this message.
	 */
	public List<FileInfo> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<FileInfo> attachments) {
		this.attachments = attachments;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public int getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(int praise_count) {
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

	public int getReplay_count() {
		return replay_count;
	}

	public void setReplay_count(int replay_count) {
		this.replay_count = replay_count;
	}

	/**
	 * Returns the live reply list; changes made through it show up in this message and in its
	 * toString output.
	 */
	public List<Message> getReplys() {
		return replys;
	}

	public void setReplys(List<Message> replys) {
		this.replys = replys;
	}

	public SendMessageRequest getSendParam() {
		return sendParam;
	}

	public void setSendParam(SendMessageRequest sendParam) {
		this.sendParam = sendParam;
	}

	@Override
	public String toString() {
		return "Message [comment_id=" + comment_id + ", p_comment_id="
				+ p_comment_id + ", classid=" + classid + ", group_id="
				+ group_id + ", paper_id=" + paper_id + ", send_id=" + send_id
				+ ", userid=" + userid + ", portrait=" + portrait + ", gender="
				+ gender + ", usertype=" + usertype + ", send_name="
				+ send_name + ", create_by=" + create_by + ", create_date="
				+ create_date + ", receive_id=" + receive_id
				+ ", receive_name=" + receive_name + ", receivePortrait="
				+ receivePortrait + ", modify_by=" + modify_by
				+ ", modify_date=" + modify_date + ", comment=" + comment
				+ ", valid=" + valid + ", attachment_count=" + attachment_count
				+ ", praise_count=" + praise_count + ", praise_user="
				+ praise_user + ", show_top=" + show_top + ", replay_count="
				+ replay_count + ", paper_praxes_id=" + paper_praxes_id
				+ ", my_examination_id=" + my_examination_id
				+ ", submit_flag=" + submit_flag
				+ ", teacher_draf_path="+ teacher_draf_path + ", replys=" + replys + ", attachments=" + attachments
				+ ", sysMsg=" + sysMsg + ", sendState=" + sendState
				+ ", sendParam=" + sendParam + "]";
	}

}
