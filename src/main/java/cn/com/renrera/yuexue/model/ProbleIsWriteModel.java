/*
 * Pairs a question's sequence string and answered flag with the PaperPraxes it refers to; all
 * three are set together in the constructor and can be replaced later through setters.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

public class ProbleIsWriteModel extends Entity {
	
	
	private String squence;     //题目序号
	
	/**
	 * The answered flag is a String, not a boolean, and its value is not checked here.
	 */
	private String iswrite;     //题目是否回答
	
	private PaperPraxes paperpraxes;   //题目实体

	public ProbleIsWriteModel(String squence, String iswrite,
			PaperPraxes paperpraxes) {
		super();
		this.squence = squence;
		this.iswrite = iswrite;
		this.paperpraxes = paperpraxes;
	}

	public String getSquence() {
		return squence;
	}

	public void setSquence(String squence) {
		this.squence = squence;
	}

	public String getIswrite() {
		return iswrite;
	}

	public void setIswrite(String iswrite) {
		this.iswrite = iswrite;
	}

	public PaperPraxes getPaperpraxes() {
		return paperpraxes;
	}

	public void setPaperpraxes(PaperPraxes paperpraxes) {
		this.paperpraxes = paperpraxes;
	}

	
	/**
	 * Returns null, so no identity is exposed through getId.
	 */
	@Override
	public Object getId() {
		return null;
	}
	
	

}
