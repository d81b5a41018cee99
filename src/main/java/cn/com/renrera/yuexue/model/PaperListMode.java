/*
 * Holds one row of a paper list: name, type, id, completion count, creation date and completion
 * type, all as strings. These are set through the six-argument constructor. Because that
 * constructor is the only one declared, Java supplies no no-argument constructor, so every
 * instance must be built with all six values. getId returns null rather than paperid.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

public class PaperListMode extends Entity {
	// 名称
	private String papername;
	private String papertype;
	private String paperid;
	private String completenum;
	private String Create_date;
	private String complettype;

	public PaperListMode(String papername, String papertype, String id,
			String completenum, String create_date, String complettype) {
		super();
		this.papername = papername;
		this.papertype = papertype;
		// The constructor's id argument is stored in paperid. setPaperid later writes the same
		// field.
		this.paperid = id;
		this.completenum = completenum;
		// The parameter differs from the capitalised field only in case, so the assignment needs
		// no this.
		Create_date = create_date;
		this.complettype = complettype;
	}

	public String getComplettype() {
		return complettype;
	}

	public void setComplettype(String complettype) {
		this.complettype = complettype;
	}

	public String getCreate_date() {
		return Create_date;
	}

	public void setCreate_date(String create_date) {
		Create_date = create_date;
	}

	public String getPapername() {
		return papername;
	}

	public void setPapername(String papername) {
		this.papername = papername;
	}

	public String getPapertype() {
		return papertype;
	}

	public void setPapertype(String papertype) {
		this.papertype = papertype;
	}

	public String getPaperid() {
		return paperid;
	}

	public void setPaperid(String id) {
		this.paperid = id;
	}

	public String getCompletenum() {
		return completenum;
	}

	public void setCompletenum(String completenum) {
		this.completenum = completenum;
	}

	@Override
	public String toString() {
		return "PaperListMode [papername=" + papername + ", papertype="
				+ papertype + ", paperid=" + paperid + ", completenum="
				+ completenum + ", Create_date=" + Create_date
				+ ", complettype=" + complettype + "]";
	}

	@Override
	public Object getId() {
		return null;
	}

}
