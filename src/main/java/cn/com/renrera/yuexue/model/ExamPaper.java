/*
 * Maps a student's paper from getMyExamPaper.json into the exam_paper table. The row is keyed by
 * the examination id, which the JSON calls my_examination_id, and the paper's own id, the send id
 * and the status are kept alongside it. It inherits from AbstractPaper.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 学生的试卷 (yuexue/Learning/getMyExamPaper.json)
 */
@OrmEntity(table = "exam_paper")
public class ExamPaper extends AbstractPaper {
	/**
	 * The primary key is renamed from my_examination_id. getId returns this same field, so lookups
	 * by table key and by entity id use one value.
	 */
	@OrmField(ispk = true)
	@OrmJson(name = "my_examination_id")
	private String examId;
	/**
	 * paper_id is kept separate from examId. The key is examId, not paper_id.
	 */
	@OrmJson
	private String paper_id;
	@OrmJson
	private String send_id;
	@OrmJson
	private String resource_type;
	@OrmJson
	private String status;
	@OrmJson
	private String paper_name;
	@OrmJson
	private String create_date;
	@OrmJson
	private String classid;
	@OrmJson
	private String courseid;

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaper_name() {
		return paper_name;
	}

	public void setPaper_name(String paper_name) {
		this.paper_name = paper_name;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	/**
	 * getId returns null until examId is filled, for example on an instance built by hand before
	 * its setter runs.
	 */
	@Override
	public Object getId() {
		return examId;
	}
}
