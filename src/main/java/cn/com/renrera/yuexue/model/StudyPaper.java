/*
 * Paper record mapped to the study_paper table and extending AbstractPaper, holding the paper's
 * identity, sending details, publish state, submission counts, scores and display settings. Most
 * fields pair a camelCase Java name with a snake_case key through the name attribute of @OrmJson,
 * e.g. stuCount with stu_count. getId returns paperId, the field marked ispk.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

@OrmEntity(table = "study_paper")
public class StudyPaper extends AbstractPaper {
	
	
	@OrmField(ispk = true)
	@OrmJson(name = "paper_id")
	private String  paperId;
	
	@OrmJson(name = "paper_name")
	private String paperName;
	
	@OrmJson(name = "send_id")
	private String sendId;
	
	@OrmJson(name = "send_time")
	private String sendTime;
	
	@OrmJson(name = "public_status")
	private String publicStatus;
	
	@OrmJson
	private String republic;
	
	/**
	 * The three counts are ints and stay 0 until set; nothing here keeps pendingCount and
	 * completeCount consistent with stuCount.
	 */
	@OrmJson(name = "stu_count")
	private int stuCount ; // 整卷  已交

	@OrmJson(name = "pending_count")
	private int pendingCount;   //待批阅数量

	@OrmJson(name = "complete_count")
	private int completeCount;   //已完成数量
	
	private String classid;
	
	@OrmJson(name = "resource_type")
	private String resourceType;
	
	/**
	 * modifyTime is paired with modify_date, the only field whose key differs from its Java name
	 * by more than case and underscores.
	 */
	@OrmJson(name = "modify_date")
	private String modifyTime;
	
	/**
	 * An int, so the score starts at 0 until it is set.
	 */
	@OrmJson(name = "total_score")
	private int totalScore;
	
	@OrmJson(name = "choose_type")
	private String chooseType;

	@OrmJson(name = "complete_time")
	private String completeTime;

	@OrmJson
	private String receiver_names;
	
	@OrmJson
	private String show_result;

	@Override
	public Object getId() {
		return paperId;
	}


	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getSendId() {
		return sendId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getPublicStatus() {
		return publicStatus;
	}

	public void setPublicStatus(String publicStatus) {
		this.publicStatus = publicStatus;
	}

	public String getRepublic() {
		return republic;
	}

	public void setRepublic(String republic) {
		this.republic = republic;
	}

	public int getStuCount() {
		return stuCount;
	}

	public void setStuCount(int stuCount) {
		this.stuCount = stuCount;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	public int getCompleteCount() {
		return completeCount;
	}

	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}
	
	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getChooseType() {
		return chooseType;
	}

	public void setChooseType(String chooseType) {
		this.chooseType = chooseType;
	}



	
	public String getCompleteTime() {
		return completeTime;
	}


	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

		
	
	public int getTotalScore() {
		return totalScore;
	}


	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}
	
	

	public String getReceiver_names() {
		return receiver_names;
	}


	public void setReceiver_names(String receiver_names) {
		this.receiver_names = receiver_names;
	}


	public String getShow_result() {
		return show_result;
	}


	public void setShow_result(String show_result) {
		this.show_result = show_result;
	}


	/**
	 * Prints every annotated field of this class but not classid. It does not call super.toString,
	 * so nothing from AbstractPaper appears.
	 */
	@Override
	public String toString() {
		return "StudyPaper [paperId=" + paperId + ", paperName=" + paperName
				+ ", sendId=" + sendId + ", sendTime=" + sendTime
				+ ", publicStatus=" + publicStatus + ", republic=" + republic
				+ ", stuCount=" + stuCount + ", pendingCount=" + pendingCount
				+ ", completeCount=" + completeCount + ", completeTime="
				+ completeTime + ", resourceType=" + resourceType
				+ ", modifyTime=" + modifyTime + ", totalScore=" + totalScore
				+ ", chooseType=" + chooseType + ", receiver_names="
				+ receiver_names + ", show_result=" + show_result + "]";
	}

}
