/*
 * Groups WorkTask items under one assistant, teacher and subject with a creation time and two
 * flags; no field carries an ORM annotation and getId always returns null.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作表列表
 */
public class WorkTaskList extends Entity {
	private String assistant_id;// 助教ID
	private String assistant_name;// 助教姓名
	private String createTime;
	public String getAssistant_name() {
		return assistant_name;
	}

	public void setAssistant_name(String assistant_name) {
		this.assistant_name = assistant_name;
	}

	private String teacher_id;// 教师ID
	private String subjectid;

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

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	/**
	 * getWorktask returns this list itself, so changes made through it show up here.
	 */
	private List<WorkTask> worktask = new ArrayList<WorkTask>();// 工作表列表
	private boolean sing = false;// 是否已经签到
	/**
	 * Starts true, while sing starts false.
	 */
	private boolean resing = true;

	/**
	 * Clears and refills the same list object in order; a null argument makes addAll throw
	 * NullPointerException.
	 */
	public void addClearWorktask(List<WorkTask> worktask) {
		this.worktask.clear();
		this.worktask.addAll(worktask);
	}

	public void addWorktask(WorkTask mWisdomSource) {
		this.worktask.add(mWisdomSource);
	}

	public List<WorkTask> getWorktask() {
		return worktask;
	}

	/**
	 * Replaces the list reference, so later changes to the caller's list appear here.
	 */
	public void setWorktask(List<WorkTask> worktask) {
		this.worktask = worktask;
	}

	public boolean isSing() {
		return sing;
	}

	public void setSing(boolean sing) {
		this.sing = sing;
	}

	public boolean isResing() {
		return resing;
	}

	public void setResing(boolean resing) {
		this.resing = resing;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public Object getId() {
		return null;
	}
}
