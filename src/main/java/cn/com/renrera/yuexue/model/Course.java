/*
 * Maps a course to the course table, keyed by courseid, and to JSON fields of the same names.
 * getId returns the same courseid, so the table key and the entity id always agree.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 课程
 */
@OrmEntity(table = "course")
public class Course extends Entity {
	@OrmField(ispk = true)
	@OrmJson
	private String courseid;
	@OrmJson
	private String coursenm;
	@OrmJson
	private String subjecticon;
	/**
	 * A primitive int, so a course whose JSON lacks this count reads 0 unread.
	 */
	@OrmJson
	private int unReadNum;

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getCoursenm() {
		return coursenm;
	}

	public void setCoursenm(String coursenm) {
		this.coursenm = coursenm;
	}

	public String getSubjecticon() {
		return subjecticon;
	}

	public void setSubjecticon(String subjecticon) {
		this.subjecticon = subjecticon;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}

	@Override
	public Object getId() {
		return courseid;
	}
}
