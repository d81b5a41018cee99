/*
 * Adds the online string to every field a User carries. getId stays the inherited userid.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 学习小组成员; online is "1" when the member is online
 */
public class GroupMember extends User {
	@OrmJson
	private String online;

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}
}
