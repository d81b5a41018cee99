/*
 * Book record mapped to the subject_book table: identity, book and subject names, grade,
 * attachment and file paths, teacher and group ids, cover, page count, last read date and unread
 * count, all as @OrmJson fields, plus two unannotated fields for on-screen state. getId returns
 * my_book_id, the field marked ispk. The fields are protected, so StoreBook, which extends this
 * class, reads them directly in its own toString.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

@OrmEntity(table = "subject_book")
public class SubjectBook extends Entity {
	
	@OrmField(ispk = true)
	@OrmJson
	protected String my_book_id;
	
	/**
	 * StoreBook declares a field with this same name and overrides its accessors, so on a
	 * StoreBook instance getSubject_book_id and setSubject_book_id do not touch this field.
	 */
	@OrmJson
	protected String subject_book_id;
	
	@OrmJson
	protected String folder_id;
	
	@OrmJson
	protected String book_type;

	@OrmJson
	protected String book_type_desc;
	
	@OrmJson
	protected String subjectid;
	
	@OrmJson
	protected String subjname;

	@OrmJson
	protected String grade_name;
	
	@OrmJson
	protected String attachment_id;
	
	@OrmJson
	protected String file_name;
	
	@OrmJson
	protected String file_type;
	
	@OrmJson
	protected String classid;
	
	@OrmJson
	protected String file_path;
	
	@OrmJson
	protected String access_path;
	
	@OrmJson
	protected String teacher_id;
	
	@OrmJson
	protected String group_id;
	
	@OrmJson
	protected String cover_path;
	
	/**
	 * This int and unReadMsgs stay 0 until set, so a 0 cannot be told apart from a value that was
	 * never assigned.
	 */
	@OrmJson
	protected int page_count;
	
	/**
	 * Kept as a String; no date parsing happens in this class.
	 */
	@OrmJson
	protected String last_read_date;
	
	//未读消息条数
	@OrmJson
	protected int unReadMsgs;
	
	protected boolean selected = false;	//checkbox选中标志
	
	/**
	 * getReadInfo returns null until setReadInfo is called.
	 */
	protected BookReadInfo readInfo;
	
	@Override
	public Object getId() {
		return my_book_id;
	}



	public String getMy_book_id() {
		return my_book_id;
	}



	public void setMy_book_id(String my_book_id) {
		this.my_book_id = my_book_id;
	}



	public String getSubject_book_id() {
		return subject_book_id;
	}



	public void setSubject_book_id(String subject_book_id) {
		this.subject_book_id = subject_book_id;
	}



	public String getFolder_id() {
		return folder_id;
	}



	public void setFolder_id(String folder_id) {
		this.folder_id = folder_id;
	}



	public String getBook_type() {
		return book_type;
	}



	public void setBook_type(String book_type) {
		this.book_type = book_type;
	}



	public String getBook_type_desc() {
		return book_type_desc;
	}



	public void setBook_type_desc(String book_type_desc) {
		this.book_type_desc = book_type_desc;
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



	public String getGrade_name() {
		return grade_name;
	}



	public void setGrade_name(String grade_name) {
		this.grade_name = grade_name;
	}



	public String getAttachment_id() {
		return attachment_id;
	}



	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}



	public String getFile_name() {
		return file_name;
	}



	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}



	public String getFile_type() {
		return file_type;
	}



	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}



	public String getClassid() {
		return classid;
	}



	public void setClassid(String classid) {
		this.classid = classid;
	}



	public String getFile_path() {
		return file_path;
	}



	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}



	public String getAccess_path() {
		return access_path;
	}



	public void setAccess_path(String access_path) {
		this.access_path = access_path;
	}



	public String getTeacher_id() {
		return teacher_id;
	}



	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}



	public String getGroup_id() {
		return group_id;
	}



	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}



	public String getCover_path() {
		return cover_path;
	}



	public void setCover_path(String cover_path) {
		this.cover_path = cover_path;
	}



	public int getPage_count() {
		return page_count;
	}



	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}



	public String getLast_read_date() {
		return last_read_date;
	}



	public void setLast_read_date(String last_read_date) {
		this.last_read_date = last_read_date;
	}



	public int getUnReadMsgs() {
		return unReadMsgs;
	}



	public void setUnReadMsgs(int unReadMsgs) {
		this.unReadMsgs = unReadMsgs;
	}



	public boolean isSelected() {
		return selected;
	}



	public void setSelected(boolean selected) {
		this.selected = selected;
	}



	public BookReadInfo getReadInfo() {
		return readInfo;
	}



	public void setReadInfo(BookReadInfo readInfo) {
		this.readInfo = readInfo;
	}



	/**
	 * Leaves out subject_book_id, folder_id, book_type_desc, last_read_date, unReadMsgs, selected
	 * and readInfo. StoreBook's toString does not call this one; it lists the same inherited
	 * fields itself, except my_book_id.
	 */
	@Override
	public String toString() {
		return "SubjectBook [my_book_id=" + my_book_id + ", book_type="
				+ book_type + ", subjectid=" + subjectid + ", subjname="
				+ subjname + ", grade_name=" + grade_name + ", attachment_id="
				+ attachment_id + ", file_name=" + file_name + ", file_type="
				+ file_type + ", classid=" + classid + ", file_path="
				+ file_path + ", access_path=" + access_path + ", teacher_id="
				+ teacher_id + ", group_id=" + group_id + ", cover_path="
				+ cover_path + ", page_count=" + page_count + "]";
	}

}
