/*
 * Carries the comment_id that the server returns after a video comment is sent. getId returns that
 * id, which is null until it is set.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 视频评论发送结果
 */
public class CommentSendMsg extends Entity {
	@OrmJson
	private String comment_id;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	@Override
	public Object getId() {
		return comment_id;
	}
}
