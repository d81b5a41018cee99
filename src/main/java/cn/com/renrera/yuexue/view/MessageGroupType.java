/*
 * Lists the message-group kinds with the string code stored in groupType.
 */
package cn.com.renrera.yuexue.view;

/**
 * Kinds of message group (MessageGroup.groupType).
 */
public enum MessageGroupType {
	/**
	 * 小组
	 */
	GROUP("1"),
	/**
	 * 个人
	 */
	RECEIVE("2"),
	/**
	 * 试卷
	 */
	PAPER("3"),
	/**
	 * 附件
	 */
	ATTACHMENT("4");

	/**
	 * The code is the only value each constant carries; matching a group to a kind compares it.
	 */
	MessageGroupType(String code) {
		this.code = code;
	}

	public String code;
}
