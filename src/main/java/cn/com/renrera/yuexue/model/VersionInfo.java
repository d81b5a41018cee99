/*
 * Holds the latest version reported by getLatestVer.json. CheckLatestVersionTask compares
 * version_code with the installed versionCode and uses the name and description in its dialog.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 版本信息 (pcmc/oauth2_client/getLatestVer.json)
 */
public class VersionInfo extends Entity {
	/**
	 * A primitive int, so a response without version_code reads 0, and 0 is never greater than an
	 * installed versionCode.
	 */
	@OrmJson
	private int version_code;
	@OrmJson
	private String version_name;
	@OrmJson
	private String url;
	@OrmJson
	private String description;

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The download url serves as the id.
	 */
	@Override
	public Object getId() {
		return url;
	}
}
