/*
 * Holds one question entry for a cart, pairing a PaperPraxes question with its type, score, order
 * and sequence values, all kept as strings with no parsing or checks. It carries no table or field
 * annotations, unlike the annotated entities beside it, and getId returns null, so it has no key
 * of its own.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

public class PaperInCartModel extends Entity {
	// 题目类型
	private String questiontype;
	// 分数
	private String scorenum;
	//顺序
	private String ordernum;
	//序号
	private String squencenum;
	
	//习题
	private PaperPraxes praxes;
	
	public String getQuestiontype() {
		return questiontype;
	}

	public void setQuestiontype(String questiontype) {
		this.questiontype = questiontype;
	}

	public String getScorenum() {
		return scorenum;
	}

	public void setScorenum(String scorenum) {
		this.scorenum = scorenum;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getSquencenum() {
		return squencenum;
	}

	public void setSquencenum(String squencenum) {
		this.squencenum = squencenum;
	}
	
	public PaperPraxes getPraxes() {
		return praxes;
	}

	public void setPraxes(PaperPraxes praxes) {
		this.praxes = praxes;
	}

	@Override
	public String toString() {
		// A null praxes prints as "null". Otherwise the nested PaperPraxes toString is embedded
		// here in full.
		return "PaperInCartModel [praxes=" + praxes + ", squencenum="
				+ squencenum + ", questiontype=" + questiontype + ", scorenum="
				+ scorenum + ", ordernum=" + ordernum + "]";
	}

	@Override
	public Object getId() {
		return null;
	}

}
