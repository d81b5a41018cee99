/*
 * Holds one annotation on a page of an attachment. Its ids, page number and two path strings are
 * marked @OrmJson; a local path and a loaded flag carry no mark. getId returns book_annotate_id.
 * Unlike BookPageComment, the class has no @OrmEntity table annotation.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

public class BookPageMark extends Entity {
	@OrmJson
	private String book_annotate_id;
	@OrmJson
	private String attachment_id;
	@OrmJson
	private int attach_page_num;
	@OrmJson
	private String file_path;
	@OrmJson
	private String access_path;
	
	/**
	 * local_path and loaded change only through their setters; loaded starts false.
	 */
	private String local_path;
	private boolean loaded = false;
	
	public BookPageMark() {
		super();
	}

	@Override
	public Object getId() {
		return book_annotate_id;
	}
	
	public String getBook_annotate_id() {
		return book_annotate_id;
	}

	public void setBook_annotate_id(String book_annotate_id) {
		this.book_annotate_id = book_annotate_id;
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

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * Lists local_path but leaves out loaded.
	 */
	@Override
	public String toString() {
		return "BookPageMark [book_annotate_id=" + book_annotate_id
				+ ", attachment_id=" + attachment_id + ", attach_page_num="
				+ attach_page_num + ", file_path=" + file_path
				+ ", access_path=" + access_path + ", local_path=" + local_path
				+ "]";
	}

}
