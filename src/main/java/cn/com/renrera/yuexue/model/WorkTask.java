/*
 * Describes one homework task, with @OrmEntity naming study_homework as its table, plus subject,
 * class, teacher and assistant ids, content and audit fields. homework_id is both the @OrmField
 * key and what getId returns. islast and tasksquence carry no ORM annotation, unlike every other
 * field. WorkTaskList collects these tasks, and EntityRegistry lists this class, so
 * registerEntities passes it to SqliteDao.deleteAll.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

@OrmEntity(table = "study_homework")
public class WorkTask extends Entity {

	/**
	 * Default false; nothing here sets it from a list position, so code that builds a task list
	 * must call setIslast.
	 */
	private boolean islast;// 是否最后一个
	/**
	 * Default 0 until setTasksquence is called.
	 */
	private int tasksquence;// 任务序号
	/**
	 * Marked as key and returned by getId, so two tasks with the same homework_id share one
	 * identity.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String homework_id;
	@OrmJson
	private String subjectid;
	@OrmJson
	private String subjname;
	@OrmJson
	private String classid;
	@OrmJson
	private String teacher_id;
	@OrmJson
	private String assistant_id;
	@OrmJson
	private String assistant_name;
	/**
	 * Content held as given, with no length or format check.
	 */
	@OrmJson
	private String homework_content;
	/**
	 * Kept as text; its values are not checked here.
	 */
	@OrmJson
	private String valid;
	@OrmJson
	private String create_userid;
	@OrmJson
	private String create_by;
	/**
	 * Audit dates are plain strings with no parsing or format check.
	 */
	@OrmJson
	private String create_date;
	@OrmJson
	private String modify_by;
	@OrmJson
	private String modify_date;

	public int getTasksquence() {
		return tasksquence;
	}

	public void setTasksquence(int tasksquence) {
		this.tasksquence = tasksquence;
	}

	public boolean isIslast() {
		return islast;
	}

	public void setIslast(boolean islast) {
		this.islast = islast;
	}

	public String getHomework_id() {
		return homework_id;
	}

	public void setHomework_id(String homework_id) {
		this.homework_id = homework_id;
	}

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getSubjname() {
		return subjname;
	}

	public void setSubjname(String subjname) {
		this.subjname = subjname;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getAssistant_id() {
		return assistant_id;
	}

	public void setAssistant_id(String assistant_id) {
		this.assistant_id = assistant_id;
	}

	public String getAssistant_name() {
		return assistant_name;
	}

	public void setAssistant_name(String assistant_name) {
		this.assistant_name = assistant_name;
	}

	public String getHomework_content() {
		return homework_content;
	}

	public void setHomework_content(String homework_content) {
		this.homework_content = homework_content;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getCreate_userid() {
		return create_userid;
	}

	public void setCreate_userid(String create_userid) {
		this.create_userid = create_userid;
	}

	public String getCreate_by() {
		return create_by;
	}

	public void setCreate_by(String create_by) {
		this.create_by = create_by;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getModify_by() {
		return modify_by;
	}

	public void setModify_by(String modify_by) {
		this.modify_by = modify_by;
	}

	public String getModify_date() {
		return modify_date;
	}

	public void setModify_date(String modify_date) {
		this.modify_date = modify_date;
	}

	/**
	 * Prints islast and tasksquence too, even though they carry no ORM annotation.
	 */
	@Override
	public String toString() {
		return "WorkTask [islast=" + islast + ", tasksquence=" + tasksquence + ", homework_id=" + homework_id + ", subjectid=" + subjectid + ", subjname="
				+ subjname + ", classid=" + classid + ", teacher_id=" + teacher_id + ", assistant_id=" + assistant_id + ", assistant_name=" + assistant_name
				+ ", homework_content=" + homework_content + ", valid=" + valid + ", create_userid=" + create_userid + ", create_by=" + create_by
				+ ", create_date=" + create_date + ", modify_by=" + modify_by + ", modify_date=" + modify_date + "]";
	}

	/**
	 * Null until homework_id is set.
	 */
	@Override
	public Object getId() {
		return homework_id;
	}

}
