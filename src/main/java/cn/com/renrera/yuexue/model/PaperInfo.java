/*
 * Describes one exam paper as an entity tied to the paper_info table and keyed by examId. getId
 * returns that key, so instances with the same exam id stand for the same row. Most other fields
 * carry @OrmJson under their own snake_case names. The two FileInfo lists instead take the
 * explicit names Attachments and Drafts, and are also marked @OrmReferList with FileInfo as the
 * element class. Every member is a plain getter or setter with no validation.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;

import java.util.List;

/**
 * 试卷实体类
 * 
 */
@OrmEntity(table = "paper_info")
public class PaperInfo extends Entity {
	// 考试id
	@OrmField(ispk = true)
	private String examId;
	/**
	 * paper_id is a plain annotated field, kept apart from the examId key that getId returns.
	 */
	@OrmJson
	private String paper_id;
	// 试卷名称
	@OrmJson
	private String paper_name;
	/**
	 * send_content has no default, like the sender fields after it, so it stays null until set.
	 */
	@OrmJson
	private String send_content;
	// 出卷老师
	@OrmJson
	private String send_by;
	// 出卷id
	@OrmJson
	private String send_id;
	// 答卷时间
	@OrmJson
	private String complete_time;
	// 考试用时
	@OrmJson
	private int consume_time;
	
	/**
	 * Each *_desc field has a matching code field further down: choose_type, resource_type and
	 * share_level. The class stores both of each pair as separate strings and never derives one
	 * from the other.
	 */
	@OrmJson
	private String choose_type_desc;
	@OrmJson
	private String resource_type_desc;
	@OrmJson
	private String subjname;
	@OrmJson
	private String grade_name;
	@OrmJson
	private String folder_name;
	@OrmJson
	private String share_level_desc;
	/**
	 * status is free text here, and this class checks no set of allowed values.
	 */
	@OrmJson
	private String status;

	/**
	 * subject_id, grade_code and folder_id are stored apart from subjname, grade_name and
	 * folder_name above. Nothing in this class keeps each pair in step.
	 */
	@OrmJson
	private String subject_id;
	@OrmJson
	private String grade_code;
	@OrmJson
	private String folder_id;
	@OrmJson
	private String resource_type;

	@OrmJson
	private String choose_type;
	/**
	 * limit_times and the three score fields are ints, so they read 0 until set rather than null.
	 * A stored 0 therefore cannot be told apart from a value that was never given.
	 */
	@OrmJson
	private int limit_times;
	@OrmJson
	private int qualified_score;
	@OrmJson
	private int paper_score;
	@OrmJson
	private int total_score;

	@OrmJson
	private String share_level;
	@OrmJson
	private String user_id;
	@OrmJson
	private String deptcode;
	/**
	 * valid is kept as a String, not a boolean, and its values are not checked here.
	 */
	@OrmJson
	private String valid;
	@OrmJson
	private String create_by;
	/**
	 * create_date and modify_date are raw strings, and no date parsing or format check happens in
	 * this class.
	 */
	@OrmJson
	private String create_date;
	@OrmJson
	private String modify_by;
	@OrmJson
	private String modify_date;
	@OrmReferList(cls = FileInfo.class)
	@OrmJson(name = "Attachments")
	private List<FileInfo> attachments;
	/**
	 * Drafts follows the same pattern as attachments under its own explicit name. Both lists stay
	 * null until set, so callers must check before iterating.
	 */
	@OrmReferList(cls = FileInfo.class)
	@OrmJson(name = "Drafts")
	private List<FileInfo> drafts;
	/**
	 * show_result is a String, and this class does not check which values it may hold.
	 */
	@OrmJson
	private String show_result;// 显示考试结果

	/**
	 * examId is the field marked ispk, and it is the same value getId returns.
	 */
	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getChoose_type_desc() {
		return choose_type_desc;
	}

	public void setChoose_type_desc(String choose_type_desc) {
		this.choose_type_desc = choose_type_desc;
	}

	public String getResource_type_desc() {
		return resource_type_desc;
	}

	public void setResource_type_desc(String resource_type_desc) {
		this.resource_type_desc = resource_type_desc;
	}

	public String getSubjname() {
		return subjname;
	}

	public void setSubjname(String subjname) {
		this.subjname = subjname;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}

	public String getFolder_name() {
		return folder_name;
	}

	public void setFolder_name(String folder_name) {
		this.folder_name = folder_name;
	}

	public String getShare_level_desc() {
		return share_level_desc;
	}

	public void setShare_level_desc(String share_level_desc) {
		this.share_level_desc = share_level_desc;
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

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getGrade_code() {
		return grade_code;
	}

	public void setGrade_code(String grade_code) {
		this.grade_code = grade_code;
	}

	public String getFolder_id() {
		return folder_id;
	}

	public void setFolder_id(String folder_id) {
		this.folder_id = folder_id;
	}

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public String getPaper_name() {
		return paper_name;
	}

	public void setPaper_name(String paper_name) {
		this.paper_name = paper_name;
	}

	public String getSend_content() {
		return send_content;
	}

	public void setSend_content(String send_content) {
		this.send_content = send_content;
	}

	public String getChoose_type() {
		return choose_type;
	}

	public void setChoose_type(String choose_type) {
		this.choose_type = choose_type;
	}

	public int getLimit_times() {
		return limit_times;
	}

	public void setLimit_times(int limit_times) {
		this.limit_times = limit_times;
	}

	public int getConsume_time() {
		return consume_time;
	}

	public void setConsume_time(int consume_time) {
		this.consume_time = consume_time;
	}

	public int getQualified_score() {
		return qualified_score;
	}

	public void setQualified_score(int qualified_score) {
		this.qualified_score = qualified_score;
	}

	public int getPaper_score() {
		return paper_score;
	}

	public void setPaper_score(int paper_score) {
		this.paper_score = paper_score;
	}

	public int getTotal_score() {
		return total_score;
	}

	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

	public String getShare_level() {
		return share_level;
	}

	public void setShare_level(String share_level) {
		this.share_level = share_level;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDeptcode() {
		return deptcode;
	}

	public void setDeptcode(String deptcode) {
		this.deptcode = deptcode;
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

	/**
	 * Returns the stored list itself, so changes made through it change this entity. It may be
	 * null.
	 */
	public List<FileInfo> getAttachments() {
		return attachments;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through this entity.
	 */
	public void setAttachments(List<FileInfo> attachments) {
		this.attachments = attachments;
	}

	public String getSend_by() {
		return send_by;
	}

	public void setSend_by(String send_by) {
		this.send_by = send_by;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public List<FileInfo> getDrafts() {
		return drafts;
	}

	public void setDrafts(List<FileInfo> drafts) {
		this.drafts = drafts;
	}

	public String getShow_result() {
		return show_result;
	}

	public void setShow_result(String show_result) {
		this.show_result = show_result;
	}
	
	@Override
	public String toString() {
		// Prints every field, with the two lists at the end. Each FileInfo prints through its own
		// toString, and a null list prints as "null".
		return "PaperInfo [examId=" + examId + ", paper_id=" + paper_id
				+ ", paper_name=" + paper_name + ", send_content="
				+ send_content + ", send_by=" + send_by + ", send_id="
				+ send_id + ", complete_time=" + complete_time
				+ ", consume_time=" + consume_time + ", choose_type_desc="
				+ choose_type_desc + ", resource_type_desc="
				+ resource_type_desc + ", subjname=" + subjname
				+ ", grade_name=" + grade_name + ", folder_name=" + folder_name
				+ ", share_level_desc=" + share_level_desc + ", status="
				+ status + ", subject_id=" + subject_id + ", grade_code="
				+ grade_code + ", folder_id=" + folder_id + ", resource_type="
				+ resource_type + ", choose_type=" + choose_type
				+ ", limit_times=" + limit_times + ", qualified_score="
				+ qualified_score + ", paper_score=" + paper_score
				+ ", total_score=" + total_score + ", share_level="
				+ share_level + ", user_id=" + user_id + ", deptcode="
				+ deptcode + ", valid=" + valid + ", create_by=" + create_by
				+ ", create_date=" + create_date + ", modify_by=" + modify_by
				+ ", modify_date=" + modify_date + ", show_result="
				+ show_result + ", attachments=" + attachments + ", drafts="
				+ drafts + "]";
	}

	@Override
	public Object getId() {
		// Returns the primary-key field, which is null until setExamId is called.
		return examId;
	}
	
}
