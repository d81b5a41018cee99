/*
 * Maps a school class to the grade_class table keyed by classid. The same names are used for JSON,
 * except that classroom_id and teacher_id are renamed to camelCase fields.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 班级
 */
@OrmEntity(table = "grade_class")
public class GradeClass extends Entity {
	/**
	 * classid is both the table key and what getId returns.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String classid;
	@OrmJson
	private String classnm;
	@OrmJson
	private String classclass;
	/**
	 * The JSON key classroom_id fills classroomId, so code reading this model uses the camelCase
	 * name while the server sends the underscored one.
	 */
	@OrmJson(name = "classroom_id")
	private String classroomId;
	/**
	 * teacher_id from the server is stored as teacherId in the same way.
	 */
	@OrmJson(name = "teacher_id")
	private String teacherId;
	@OrmJson
	private String icon;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassnm() {
		return classnm;
	}

	public void setClassnm(String classnm) {
		this.classnm = classnm;
	}

	public String getClassclass() {
		return classclass;
	}

	public void setClassclass(String classclass) {
		this.classclass = classclass;
	}

	public String getClassroomId() {
		return classroomId;
	}

	public void setClassroomId(String classroomId) {
		this.classroomId = classroomId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public Object getId() {
		return classid;
	}
}
