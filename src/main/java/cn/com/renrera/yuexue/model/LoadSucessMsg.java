/*
 * Holds the send_id that addPaperSend.json returns after a paper is sent. getId returns it, and it
 * is null until set.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 发送结果 (yuexue/PaperSender/addPaperSend.json)
 */
public class LoadSucessMsg extends Entity {
	@OrmJson
	private String send_id;

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	@Override
	public Object getId() {
		return send_id;
	}
}
