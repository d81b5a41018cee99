/*
 * Holds a comment on one page of an attachment, with author, validity and creation fields, counts
 * of linked papers and attachments, and the two linked lists. The class is marked @OrmEntity with
 * table book_page_comment, and book_comment_id carries @OrmField(ispk = true); getId returns that
 * same id. loaddate and showed carry no ORM annotations and are left out of toString.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;

import java.util.List;

@OrmEntity(table = "book_page_comment")
public class BookPageComment extends Entity {
	@OrmField(ispk = true)
	@OrmJson
	private String book_comment_id;
	@OrmJson
	private String attachment_id;
	/**
	 * attach_page_num is an int, so it is 0 until set.
	 */
	@OrmJson
	private int attach_page_num;
	@OrmJson
	private String comment;
	@OrmJson
	private String userid;
	@OrmJson
	private String valid;
	@OrmJson
	private String create_by;
	@OrmJson
	private String create_date;
	/**
	 * paper_count and attachment_count are stored separately from the lists below; nothing in this
	 * class keeps them equal to the list sizes.
	 */
	@OrmJson
	private int paper_count;
	@OrmJson
	private int attachment_count;
	@OrmJson(name = "Papers")
	@OrmReferList(cls = PageCommentPaper.class)
	private List<PageCommentPaper> papers;
	@OrmJson(name = "Attachments")
	@OrmReferList(cls = FileInfo.class)
	private List<FileInfo> attachments;
	
	public BookPageComment(){
		
	}
	
	/**
	 * A long with no annotation or initialiser, so it reads 0 until setLoaddate is called.
	 */
	private long loaddate;

	/**
	 * Starts false and only changes through setShowed.
	 */
	private boolean showed = false;
	
	@Override
	public Object getId() {
		return book_comment_id;
	}

	public String getBook_comment_id() {
		return book_comment_id;
	}

	public void setBook_comment_id(String book_comment_id) {
		this.book_comment_id = book_comment_id;
	}

	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public int getAttach_page_num() {
		return attach_page_num;
	}

	public void setAttach_page_num(int attach_page_num) {
		this.attach_page_num = attach_page_num;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public int getPaper_count() {
		return paper_count;
	}

	public void setPaper_count(int paper_count) {
		this.paper_count = paper_count;
	}

	public int getAttachment_count() {
		return attachment_count;
	}

	public void setAttachment_count(int attachment_count) {
		this.attachment_count = attachment_count;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this object.
	 */
	public List<PageCommentPaper> getPapers() {
		return papers;
	}

	public void setPapers(List<PageCommentPaper> papers) {
		this.papers = papers;
	}

	public List<FileInfo> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<FileInfo> attachments) {
		this.attachments = attachments;
	}

	public long getLoaddate() {
		return loaddate;
	}

	public void setLoaddate(long loaddate) {
		this.loaddate = loaddate;
	}

	public boolean isShowed() {
		return showed;
	}

	public void setShowed(boolean showed) {
		this.showed = showed;
	}

	/**
	 * Includes both lists, so it calls toString on every PageCommentPaper and FileInfo element; a
	 * null list prints as null.
	 */
	@Override
	public String toString() {
		return "BookPageComment [book_comment_id=" + book_comment_id + ", attachment_id="
				+ attachment_id + ", attach_page_num=" + attach_page_num
				+ ", comment=" + comment + ", userid=" + userid + ", valid=" + valid
				+ ", create_by=" + create_by + ", create_date=" + create_date 
				+ ", paper_count=" + paper_count + ", attachment_count=" + attachment_count 
				+ ", papers=" + papers + ", attachments=" + attachments + "]";
	}
	
}
