/*
 * Holds one student's or group's answers to an analysed paper, read from JSON. The server key
 * my_examination_id maps to examId, and "PraxesResults" becomes a list of AnalysisPaperUserPraxes.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;

import java.util.List;

/**
 * 试卷分析: 一个学生 (或小组) 的作答
 */
public class AnalysisPaperUser extends Entity {
	@OrmJson
	private String userid;
	@OrmJson
	private String username;
	@OrmJson
	private String portrait;
	@OrmJson
	private String status;
	@OrmJson
	private String group_id;
	@OrmJson
	private String group_name;
	@OrmJson
	private String paper_id;
	/**
	 * examId is also what getId returns, so two entries for the same user on different exams are
	 * different records.
	 */
	@OrmJson(name = "my_examination_id")
	private String examId;
	/**
	 * The list is only as full as the JSON array; with no "PraxesResults" key it stays null rather
	 * than empty.
	 */
	@OrmJson(name = "PraxesResults")
	@OrmReferList(cls = AnalysisPaperUserPraxes.class)
	private List<AnalysisPaperUserPraxes> praxesResult;
	private boolean groupFlag;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public List<AnalysisPaperUserPraxes> getPraxesResult() {
		return praxesResult;
	}

	public void setPraxesResult(List<AnalysisPaperUserPraxes> praxesResult) {
		this.praxesResult = praxesResult;
	}

	public boolean isGroup() {
		return groupFlag;
	}

	public void setGroupFlag(boolean groupFlag) {
		this.groupFlag = groupFlag;
	}

	@Override
	public Object getId() {
		return examId;
	}
}
