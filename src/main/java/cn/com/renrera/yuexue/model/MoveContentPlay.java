/*
 * Holds the log_id that addVideoLog.json returns for a video play record. getId returns it, and it
 * is null until set.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 视频播放记录 (yuexue/Video/addVideoLog.json)
 */
public class MoveContentPlay extends Entity {
	@OrmJson
	private String log_id;

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	@Override
	public Object getId() {
		return log_id;
	}
}
