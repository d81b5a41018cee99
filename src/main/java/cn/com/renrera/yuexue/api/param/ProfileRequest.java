/*
 * Gathers the fields of a profile update and splits them into two outputs. toParams gives the text
 * fields as name/value pairs, and toImages gives an optional avatar as a JPEG upload part. The
 * avatar is only referenced by path until toImages runs; at that point the file is decoded,
 * re-encoded as JPEG and its bitmap released.
 */
package cn.com.renrera.yuexue.api.param;

import android.graphics.Bitmap;

import cn.welnetor.http.entity.AttachmentPart;
import cn.welnetor.oauth.http.FilePart;
import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改个人信息请求参数
 * 
 */
public class ProfileRequest {

	/** 用户登录账户 */
	private String					receiveId;

	/** 当前用户的用户名 */
	private String					username;

	/** 当前用户的昵称 */
	private String					nickname;

	/** 当前用户的邮箱地址 */
	private String					email;

	/** 当前用户的绑定手机 */
	private String					mobile;

	/** 当前用户的出生日期 */
	private String					birthday;

	/** 当前用户是否公开名字 */
	private String					pubName;

	/** 当前用户是否公开邮箱 */
	private String					pubMail;

	/**
	 * 当前用户是否公开手机
	 */
	private String					pubPhone;

	/**
	 * 当前用户是否公开出生日期
	 */
	private String					pubBirthday;

	/** 用户头像，类型：图片 */
	private String					imagePath;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setPubName(String pubName) {
		this.pubName = pubName;
	}

	public void setPubMail(String pubMail) {
		this.pubMail = pubMail;
	}

	public void setPubPhone(String pubPhone) {
		this.pubPhone = pubPhone;
	}

	public void setPubBirthday(String pubBirthday) {
		this.pubBirthday = pubBirthday;
	}

	/**
	 * Only the absolute path is stored, so the file is not read until toImages. Passing null
	 * throws a NullPointerException here.
	 */
	public void setImageFile(File file) {
		this.imagePath = file.getAbsolutePath();
	}

	/**
	 * The pub* visibility values are passed through as strings exactly as set, with no conversion.
	 * The avatar never appears in these pairs; it travels separately through toImages.
	 */
	public NameValuePair[] toParams() {

		List<NameValuePair> params = new ArrayList<>();

		if (StringUtils.isNotEmpty(receiveId))
			params.add(new NameValuePair("receive_id", receiveId));
		if (StringUtils.isNotEmpty(username))
			params.add(new NameValuePair("username", username));
		if (StringUtils.isNotEmpty(nickname))
			params.add(new NameValuePair("nickname", nickname));
		if (StringUtils.isNotEmpty(email))
			params.add(new NameValuePair("email", email));
		if (StringUtils.isNotEmpty(mobile))
			params.add(new NameValuePair("mobile", mobile));
		if (StringUtils.isNotEmpty(birthday))
			params.add(new NameValuePair("birthday", birthday));
		if (StringUtils.isNotEmpty(pubName))
			params.add(new NameValuePair("pubname", pubName));
		if (StringUtils.isNotEmpty(pubMail))
			params.add(new NameValuePair("pubmail", pubMail));
		if (StringUtils.isNotEmpty(pubPhone))
			params.add(new NameValuePair("pubphone", pubPhone));
		if (StringUtils.isNotEmpty(pubBirthday))
			params.add(new NameValuePair("pubbirthday", pubBirthday));

		NameValuePair[] ret = new NameValuePair[params.size()];
		params.toArray(ret);
		return ret;
	}

	/**
	 * There are three outcomes. With no image path it returns null. If the bitmap cannot be
	 * decoded it returns an empty list. Otherwise it returns a list with exactly one part.
	 */
	public List<FilePart> toImages() {
		if (StringUtils.isEmpty(this.imagePath)) {
			return null;
		}
		List<FilePart> images = new ArrayList<FilePart>();
		Bitmap bm = ImageUtils.decodeSuitableBitmap(imagePath);
		if (bm != null) {
			// The bitmap is always re-encoded as JPEG with the "jpg" type, whatever the source
			// format. The part is named after the last path segment as PathUtils.getFileName
			// derives it.
			images.add(new AttachmentPart(ImageUtils.bitmapToJpegBytes(bm), PathUtils.getFileName(imagePath), "jpg"));

			// The bitmap is recycled only after its JPEG bytes have been taken, so the part keeps
			// its own byte array. Calling recycle before bitmapToJpegBytes would leave nothing
			// valid to encode.
			bm.recycle();
		}
		return images;
	}
}
