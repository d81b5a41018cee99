/*
 * Plain value holder whose three strings are set together through the constructor; it carries no
 * ORM annotations, and toString prints the fields under a lowercase "posionInfo" label.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

public class PosionInfo extends Entity {
	
	private String classid;
	
	private String posionid;
	
	private String posionname;
	
	
	public PosionInfo(String classid, String posionid, String posionname) {
		super();
		this.classid = classid;
		this.posionid = posionid;
		this.posionname = posionname;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getPosionid() {
		return posionid;
	}
	public void setPosionid(String posionid) {
		this.posionid = posionid;
	}
	public String getPosionname() {
		return posionname;
	}
	public void setPosionname(String posionname) {
		this.posionname = posionname;
	}
	
	
	@Override
	public String toString() {
		return "posionInfo [classid=" + classid + ", posionid=" + posionid
				+ ", posionname=" + posionname + "]";
	}
	/**
	 * The id is classid, not posionid, so two instances with the same classid but different
	 * posionid values report equal ids.
	 */
	@Override
	public Object getId() {
		return classid;
	}
	
	
	
}
