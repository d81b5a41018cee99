/*
 * Collects the filters for a message list request and converts them into name/value pairs. Each
 * String filter is sent only when StringUtils.isNotEmpty accepts it. The top-message flag is sent
 * only when set. A fixed page size of 20 is always appended, and no page number key is sent.
 * Instances can be copied with clone before being handed to a loader such as LoadMessagesTask.
 */
package cn.com.renrera.yuexue.api.param;

import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.jraf.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息查询条件
 * 
 */
public class MessageListQuery implements Cloneable {

	/** 用户登录账户 */
	private String			userId;

	/** 上课班级ID */
	private String			classId;

	/** 所讲分组ID */
	private String			groupId;

	/** 所讲试卷ID */
	private String			paperId;

	/** 开始时间 */
	private String			beginDate;

	/** 结束时间 */
	private String			endDate;

	/** 发送人ID */
	private String			sendId;

	/** 消息附件ID */
	private String			attachmentId;

	/** 置顶消息 */
	private boolean			showTop	= false;

	/** 试卷题目ID */
	private String			praxesId;

	/**
	 * Only settable here; its value leaves the object solely through toParams as
	 * qry_paper_praxes_id.
	 */
	public void setPraxesId(String praxesId) {
		this.praxesId = praxesId;
	}

	/**
	 * Getter & Setter
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSendId() {
		return sendId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public boolean isShowTop() {
		return showTop;
	}

	public void setShowTop(boolean showTop) {
		this.showTop = showTop;
	}

	/**
	 * Adds the pairs in declaration order, each guarded on its own. If every filter is empty and
	 * showTop is false, the result holds only PageSize.
	 */
	public NameValuePair[] toParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (StringUtils.isNotEmpty(userId))
			params.add(new NameValuePair("qry_userid", userId));
		if (StringUtils.isNotEmpty(classId))
			params.add(new NameValuePair("qry_classid", classId));
		if (StringUtils.isNotEmpty(groupId))
			params.add(new NameValuePair("qry_group_id", groupId));
		if (StringUtils.isNotEmpty(paperId))
			params.add(new NameValuePair("qry_paper_id", paperId));
		if (StringUtils.isNotEmpty(beginDate))
			params.add(new NameValuePair("qry_begin_date", beginDate));
		if (StringUtils.isNotEmpty(endDate))
			params.add(new NameValuePair("qry_end_date", endDate));
		// sendId is emitted under two keys: send_id here and qry_send_id further down. A set
		// sendId therefore adds two pairs carrying the same value.
		if (StringUtils.isNotEmpty(sendId))
			params.add(new NameValuePair("send_id", sendId));
		if (StringUtils.isNotEmpty(attachmentId))
			params.add(new NameValuePair("qry_attachment_id", attachmentId));
		// The flag becomes the literal "Y" when true. When false the key is left out entirely
		// rather than sent with another value.
		if (showTop)
			params.add(new NameValuePair("qry_show_top", "Y"));
		if (StringUtils.isNotEmpty(praxesId))
			params.add(new NameValuePair("qry_paper_praxes_id", praxesId));
		if (StringUtils.isNotEmpty(sendId))
			params.add(new NameValuePair("qry_send_id", sendId));
		// The page size is the constant 20, independent of any field, and is always the last pair.
		params.add(new NameValuePair("PageSize", String.valueOf(20)));

		NameValuePair[] ret = new NameValuePair[params.size()];
		params.toArray(ret);
		return ret;
	}

	/**
	 * Shallow field copy via Object.clone. All fields are Strings or a boolean, so changing the
	 * copy's fields leaves the original unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
