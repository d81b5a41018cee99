/*
 * Stores read_page, an int page value, for a userid and attachment_id. The class is marked
 * @OrmEntity with table book_readinfo, and read_id carries @OrmField(ispk = true); getId returns
 * it.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

@OrmEntity(table = "book_readinfo")
public class BookReadInfo extends Entity {
	@OrmField(ispk = true)
	@OrmJson
	private String read_id;
	@OrmJson
	private String attachment_id;
	@OrmJson
	private String userid;
	/**
	 * An int, so it reads 0 until set.
	 */
	@OrmJson
	private int read_page;
	

	@Override
	public Object getId() {
		return read_id;
	}
	
	public String getRead_id() {
		return read_id;
	}

	public void setRead_id(String read_id) {
		this.read_id = read_id;
	}

	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getRead_page() {
		return read_page;
	}

	public void setRead_page(int read_page) {
		this.read_page = read_page;
	}

	/**
	 * Prints all four fields.
	 */
	@Override
	public String toString() {
		return "BookReadInfo [read_id=" + read_id + ", attachment_id="
				+ attachment_id + ", userid=" + userid + ", read_page="
				+ read_page + "]";
	}

}
