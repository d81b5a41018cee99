/*
 * Extends SubjectBook with attachment, teacher, recommend and download counts, grade and creation
 * date fields, each tagged @OrmJson. It swaps the identity: book_attachment_id is the field marked
 * ispk and the one getId returns, in place of the inherited my_book_id. It also declares its own
 * subject_book_id and overrides the parent's accessors to use it.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

public class StoreBook extends SubjectBook {
	
	@OrmField(ispk = true)
	@OrmJson
	private String book_attachment_id;
	
	@OrmJson
	private String teacher_name;
	
	/**
	 * Hides SubjectBook's protected field of the same name. Code that reads subject_book_id
	 * directly through a SubjectBook-typed reference sees the parent's field. getSubject_book_id
	 * and setSubject_book_id below read and write this one.
	 */
	@OrmJson
	private String subject_book_id;
	
	/**
	 * The four counts are ints, so each stays 0 until it is set.
	 */
	@OrmJson
	private int my_recommend_count;
	
	@OrmJson
	private int my_download_count;
	
	@OrmJson
	private int other_recommend_count;

	@OrmJson
	private int other_download_count;
	
	@OrmJson
	private int grade_code;
	
	@OrmJson
	private String create_date;
	
	@Override
	public Object getId() {
		return book_attachment_id;
	}
	


	public int getGrade_code() {
		return grade_code;
	}



	public void setGrade_code(int grade_code) {
		this.grade_code = grade_code;
	}



	public String getBook_attachment_id() {
		return book_attachment_id;
	}

	public void setBook_attachment_id(String book_attachment_id) {
		this.book_attachment_id = book_attachment_id;
	}


	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}


	@Override
	public String getSubject_book_id() {
		return subject_book_id;
	}

	@Override
	public void setSubject_book_id(String subject_book_id) {
		this.subject_book_id = subject_book_id;
	}
	

	public String getCreate_date() {
		return create_date;
	}



	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}



	public int getMy_recommend_count() {
		return my_recommend_count;
	}


	public void setMy_recommend_count(int my_recommend_count) {
		this.my_recommend_count = my_recommend_count;
	}


	public int getMy_download_count() {
		return my_download_count;
	}


	public void setMy_download_count(int my_download_count) {
		this.my_download_count = my_download_count;
	}


	public int getOther_recommend_count() {
		return other_recommend_count;
	}


	public void setOther_recommend_count(int other_recommend_count) {
		this.other_recommend_count = other_recommend_count;
	}


	public int getOther_download_count() {
		return other_download_count;
	}


	public void setOther_download_count(int other_download_count) {
		this.other_download_count = other_download_count;
	}


	/**
	 * Mixes this class's fields with inherited protected ones that it reads directly. grade_code,
	 * create_date, my_book_id and book_type_desc are not printed.
	 */
	@Override
	public String toString() {
		return "StoreBook [book_attachment_id=" + book_attachment_id
				+ ", teacher_name=" + teacher_name + ", subject_book_id="
				+ subject_book_id + ", my_recommend_count="
				+ my_recommend_count + ", my_download_count="
				+ my_download_count + ", other_recommend_count="
				+ other_recommend_count + ", other_download_count="
				+ other_download_count + ", book_type=" + book_type
				+ ", subjectid=" + subjectid + ", subjname=" + subjname
				+ ", grade_name=" + grade_name + ", attachment_id="
				+ attachment_id + ", file_name=" + file_name + ", file_type="
				+ file_type + ", classid=" + classid + ", file_path="
				+ file_path + ", access_path=" + access_path + ", teacher_id="
				+ teacher_id + ", group_id=" + group_id + ", cover_path="
				+ cover_path + ", page_count=" + page_count + "]";
	}

}
