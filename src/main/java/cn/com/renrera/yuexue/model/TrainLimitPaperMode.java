/*
 * Carries one paper send record: ids of the send, paper, class, course and the learner's copy,
 * with send times, publish flags, completion counts and totals, every field a String marked
 * @OrmJson. Accessors only read and write fields; getId returns paper_id, and toString prints
 * every field in declaration order.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

public class TrainLimitPaperMode extends Entity {
	@OrmJson
	private String send_id;// 发送ID
	@OrmJson
	private String paper_id;// 试卷ID
	@OrmJson
	private String paper_name;
	/**
	 * Times and dates here, such as send_time, modify_date and create_date, are plain strings; no
	 * format is checked or parsed.
	 */
	@OrmJson
	private String send_time;// 发送时间
	@OrmJson
	private String public_status;// 发布状态
	@OrmJson
	private String republic;// 重新公布状态
	/**
	 * Counts in this class are held as text, so a caller doing arithmetic must parse them, and an
	 * unset count is null rather than 0.
	 */
	@OrmJson
	private String stu_count;// 学生人数
	/**
	 * Nothing here ties pending_count and complete_count to stu_count; each is set on its own.
	 */
	@OrmJson
	private String pending_count;// 待完成人数
	@OrmJson
	private String complete_count;// 完成人数
	@OrmJson
	private String complete_time;// 完成用时
	@OrmJson
	private String resource_type;// 资源库类型
	@OrmJson
	private String modify_date;
	/**
	 * Total score is text as well, unlike the float score that PraxesAnswer copies from
	 * PaperPraxes.
	 */
	@OrmJson
	private String total_score;// 试卷总分

	@OrmJson
	private String choose_type;// 选择类型
	@OrmJson
	private String receiver_names;// 接收班级名称
	/**
	 * Stored as text; this class does not check which values it takes.
	 */
	@OrmJson
	private String show_result;// 是否显示答案和结果
	@OrmJson
	private String classid;// 班级ID
	/**
	 * Kept apart from send_id and paper_id; none of the three is derived from another here.
	 */
	@OrmJson
	private String my_examination_id;// 我的试卷ID
	@OrmJson
	private String arrived_time;// 到达时间
	@OrmJson
	private String status;//我的试卷状态
	@OrmJson
	private String create_date;//创建时间
	@OrmJson
	private String courseid;//课程ID
	/**
	 * Send count is text too and is never raised by this class; only setSend_count changes it.
	 */
	@OrmJson
	private String send_count;//发送次数

	public String getSend_count() {
		return send_count;
	}

	public void setSend_count(String send_count) {
		this.send_count = send_count;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getPaper_name() {
		return paper_name;
	}

	public void setPaper_name(String paper_name) {
		this.paper_name = paper_name;
	}

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getPublic_status() {
		return public_status;
	}

	public void setPublic_status(String public_status) {
		this.public_status = public_status;
	}

	public String getRepublic() {
		return republic;
	}

	public void setRepublic(String republic) {
		this.republic = republic;
	}

	public String getStu_count() {
		return stu_count;
	}

	public void setStu_count(String stu_count) {
		this.stu_count = stu_count;
	}

	public String getPending_count() {
		return pending_count;
	}

	public void setPending_count(String pending_count) {
		this.pending_count = pending_count;
	}

	public String getComplete_count() {
		return complete_count;
	}

	public void setComplete_count(String complete_count) {
		this.complete_count = complete_count;
	}

	public String getComplete_time() {
		return complete_time;
	}

	public void setComplete_time(String complete_time) {
		this.complete_time = complete_time;
	}

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public String getModify_date() {
		return modify_date;
	}

	public void setModify_date(String modify_date) {
		this.modify_date = modify_date;
	}

	public String getTotal_score() {
		return total_score;
	}

	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}

	public String getChoose_type() {
		return choose_type;
	}

	public void setChoose_type(String choose_type) {
		this.choose_type = choose_type;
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

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getMy_examination_id() {
		return my_examination_id;
	}

	public void setMy_examination_id(String my_examination_id) {
		this.my_examination_id = my_examination_id;
	}

	public String getArrived_time() {
		return arrived_time;
	}

	public void setArrived_time(String arrived_time) {
		this.arrived_time = arrived_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	/**
	 * Identity comes from paper_id, not send_id or my_examination_id, so two sends of the same
	 * paper give equal ids, and the id is null until paper_id is set.
	 */
	@Override
	public Object getId() {
		return paper_id;
	}

	/**
	 * String concatenation prints unset fields as null.
	 */
	@Override
	public String toString() {
		return "TrainLimitPaperMode [send_id=" + send_id + ", paper_id=" + paper_id + ", paper_name=" + paper_name + ", send_time=" + send_time
				+ ", public_status=" + public_status + ", republic=" + republic + ", stu_count=" + stu_count + ", pending_count=" + pending_count
				+ ", complete_count=" + complete_count + ", complete_time=" + complete_time + ", resource_type=" + resource_type + ", modify_date=" + modify_date
				+ ", total_score=" + total_score + ", choose_type=" + choose_type + ", receiver_names=" + receiver_names + ", show_result=" + show_result
				+ ", classid=" + classid + ", my_examination_id=" + my_examination_id + ", arrived_time=" + arrived_time + ", status=" + status + ", create_date="
				+ create_date + ", courseid=" + courseid + ", send_count=" + send_count + "]";
	}

}
