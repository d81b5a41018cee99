/*
 * Holds one question's id, type, content and score as strings, plus a list of FileInfo
 * attachments, with plain getters and setters. The four string fields are protected and carry
 * @OrmJson, while the attachment list is private and is marked with @OrmReferList instead.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;

import java.util.List;

public class PendingPraxesModel extends Entity {


	@OrmJson
	protected String paper_praxes_id;

	@OrmJson
	protected String praxes_type;
	
	@OrmJson
	protected String praxes_content;
	
	/**
	 * The score is kept as a String, so any arithmetic on it needs a parse first.
	 */
	@OrmJson
	protected String score;
	
	@OrmReferList(cls=PaperPraxes.class)
	private List<FileInfo> attachments;
	

	public String getPaper_praxes_id() {
		return paper_praxes_id;
		
	}


	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}


	public String getPraxes_type() {
		return praxes_type;
	}


	public void setPraxes_type(String praxes_type) {
		this.praxes_type = praxes_type;
	}


	public String getPraxes_content() {
		return praxes_content;
	}


	public void setPraxes_content(String praxes_content) {
		this.praxes_content = praxes_content;
	}


	public String getScore() {
		return score;
	}


	public void setScore(String score) {
		this.score = score;
	}


	/**
	 * Returns null rather than any field, so instances carry no identity through getId.
	 */
	@Override
	public Object getId() {
		return null;
	}


	public List<FileInfo> getAttachments() {
		return attachments;
	}


	public void setAttachments(List<FileInfo> attachments) {
		this.attachments = attachments;
	}


	
}
