/*
 * Describes one attachment. The server fields are mapped by @OrmJson and stored in the file_info
 * table keyed by attachment_id. Four more fields hold device-side state that the JSON does not
 * fill. relativeId names the record that holds the attachment.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 附件; relativeId is the id of the record that holds it (a message or a paper)
 */
@OrmEntity(table = "file_info")
public class FileInfo extends Entity {
	/**
	 * The table key and getId are both attachment_id, so an attachment saved twice with the same
	 * id maps to one row.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String attachment_id;
	@OrmJson
	private String access_path;
	@OrmJson
	private String file_name;
	@OrmJson
	private String file_path;
	@OrmJson
	private String file_type;
	/**
	 * A primitive int, so an attachment whose JSON has no duration reads 0.
	 */
	@OrmJson
	private int duration;
	private int downState;
	private String local_path;
	private boolean islocal;
	private String relativeId;

	public String getAttachment_id() {
		return attachment_id;
	}

	public void setAttachment_id(String attachment_id) {
		this.attachment_id = attachment_id;
	}

	public String getAccess_path() {
		return access_path;
	}

	public void setAccess_path(String access_path) {
		this.access_path = access_path;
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

	public String getFile_type() {
		return file_type;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDownState() {
		return downState;
	}

	public void setDownState(int downState) {
		this.downState = downState;
	}

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}

	public boolean isIslocal() {
		return islocal;
	}

	public void setIslocal(boolean islocal) {
		this.islocal = islocal;
	}

	public String getRelativeId() {
		return relativeId;
	}

	public void setRelativeId(String relativeId) {
		this.relativeId = relativeId;
	}

	@Override
	public Object getId() {
		return attachment_id;
	}
}
