/*
 * Describes one outgoing message or comment. toParams gives its text fields as name/value pairs,
 * and toAttachments gives its attached files as upload parts. Files are collected one path at a
 * time through addFile and turned into parts only when toAttachments is called, so the paths must
 * still point at readable files at that moment.
 */
package cn.com.renrera.yuexue.api.param;

import cn.welnetor.http.entity.AttachmentPart;
import cn.welnetor.oauth.http.FilePart;
import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.jraf.pinyin.PathUtils;
import cn.welnetor.jraf.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendMessageRequest {

	private static final String TAG = SendMessageRequest.class.getSimpleName();

	/** 用户登录账户 */
	private String				receiveId;

	/** 上课班级ID */
	private String				classId;

	/** 所讲分组ID */
	private String				groupId;

	/** 所讲试卷ID */
	private String				paperId;

	/** 消息ID－状态变更 */
	private String				sendId;

	/** 评论内容 */
	private String				comment;

	/** 评论消息ID */
	private String				pCommentId;

	/** 消息附件ID */
	private String				attachmentId;

	/** 图片列表 */
	private List<String>		files	= new ArrayList<>();

	/**
	 * Getter & Setter
	 */

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setPCommentId(String pCommentId) {
		this.pCommentId = pCommentId;
	}

	public String getPCommentId() {
		return pCommentId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	/**
	 * Appends the path as given, so order is kept and duplicates are not removed.
	 */
	public void addFile(String file) {
		files.add(file);
	}

	/**
	 * Each field is added only when StringUtils.isNotEmpty accepts it, in a fixed key order. When
	 * nothing is set, an empty array is returned.
	 */
	public NameValuePair[] toParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (StringUtils.isNotEmpty(receiveId))
			params.add(new NameValuePair("receive_id", receiveId));
		if (StringUtils.isNotEmpty(classId))
			params.add(new NameValuePair("classid", classId));
		if (StringUtils.isNotEmpty(groupId))
			params.add(new NameValuePair("group_id", groupId));
		if (StringUtils.isNotEmpty(paperId))
			params.add(new NameValuePair("paper_id", paperId));
		if (StringUtils.isNotEmpty(comment))
			params.add(new NameValuePair("comment", comment));
		if (StringUtils.isNotEmpty(sendId))
			params.add(new NameValuePair("send_id", sendId));
		if (StringUtils.isNotEmpty(attachmentId))
			params.add(new NameValuePair("attachment_id", attachmentId));
		// This is the key carrying the id of the comment being replied to, set through
		// setPCommentId.
		if (StringUtils.isNotEmpty(pCommentId))
			params.add(new NameValuePair("p_comment_id", pCommentId));

		NameValuePair[] ret = new NameValuePair[params.size()];
		params.toArray(ret);
		return ret;
	}

	/**
	 * Returns null rather than an empty list when no files were added. Otherwise it returns one
	 * AttachmentPart per path, in the order they were added, each built directly from a File with
	 * no existence check here.
	 */
	public List<FilePart> toAttachments() {
		if (files.size() == 0) {
			return null;
		}
		List<FilePart> ret = new ArrayList<>();
		for (String path : files) {
			String suffix = PathUtils.getFileExtension(path);
			ret.add(new AttachmentPart(new File(path)));
		}
		return ret;
	}
}
