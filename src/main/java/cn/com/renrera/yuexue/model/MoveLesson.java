/*
 * Holds one lesson resource entry mapped to the move_lesson table. The key, and the value getId
 * returns, is access_path, so two entries with the same access path are the same record even if
 * their attachment_id or paper_id differ. Every field, including scores and watch counts, is a
 * String stored exactly as set.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

@OrmEntity(table = "move_lesson")
public class MoveLesson extends Entity {
	/**
	 * access_path is the key, not attachment_id, so changing it changes the record's identity.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String access_path;
	@OrmJson
	private String attachment_id;
	/**
	 * Kept as text; callers must parse it before doing arithmetic and must handle null.
	 */
	@OrmJson
	private String avg_score;
	@OrmJson
	private String choose_type;
	@OrmJson
	private String cover_path;
	@OrmJson
	private String file_name;
	@OrmJson
	private String file_path;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String paper_name;
	@OrmJson
	private String resource_type;
	/**
	 * The watch fields are all Strings; nothing here parses them or keeps them consistent with one
	 * another.
	 */
	@OrmJson
	private String watch_again_count;
	@OrmJson
	private String watch_count;
	@OrmJson
	private String watch_scale;

	@Override
	public Object getId() {
		return access_path;
	}

	public String getAccess_path() {
		return access_path;
	}

	public void setAccess_path(String access_path) {
		this.access_path = access_path;
	}

	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public String getAvg_score() {
		return avg_score;
	}

	public void setAvg_score(String avg_score) {
		this.avg_score = avg_score;
	}

	public String getChoose_type() {
		return choose_type;
	}

	public void setChoose_type(String choose_type) {
		this.choose_type = choose_type;
	}

	public String getCover_path() {
		return cover_path;
	}

	public void setCover_path(String cover_path) {
		this.cover_path = cover_path;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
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

	public String getResource_type() {
		return resource_type;
	}

	public void setResource_type(String resource_type) {
		this.resource_type = resource_type;
	}

	public String getWatch_again_count() {
		return watch_again_count;
	}

	public void setWatch_again_count(String watch_again_count) {
		this.watch_again_count = watch_again_count;
	}

	public String getWatch_count() {
		return watch_count;
	}

	public void setWatch_count(String watch_count) {
		this.watch_count = watch_count;
	}

	public String getWatch_scale() {
		return watch_scale;
	}

	public void setWatch_scale(String watch_scale) {
		this.watch_scale = watch_scale;
	}

	@Override
	public String toString() {
		return "MoveLesson [access_path=" + access_path + ", attachment_id="
				+ attachment_id + ", avg_score=" + avg_score
				+ ", choose_type=" + choose_type + ", cover_path=" + cover_path
				+ ", file_name=" + file_name + ", file_path=" + file_path
				+ ", paper_id=" + paper_id + ", paper_name=" + paper_name
				+ ", resource_type=" + resource_type + ", watch_again_count="
				+ watch_again_count + ", watch_count=" + watch_count
				+ ", watch_scale=" + watch_scale + "]";
	}

}
