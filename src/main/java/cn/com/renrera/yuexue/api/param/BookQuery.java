/*
 * Holds the paging and filter values for a book search and turns them into request name/value
 * pairs through toParams. The text filters start as "" rather than null. Each one is added only
 * when StringUtils.isNotEmpty accepts it. Page number and page size are always appended last, so a
 * query left at its defaults gives exactly PageNo=1 and PageSize=10.
 */
package cn.com.renrera.yuexue.api.param;

import cn.welnetor.oauth.http.NameValuePair;
import cn.welnetor.jraf.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BookQuery implements Cloneable {

	/** 当前页码 */
	private int		pageNo		= 1;

	/** 每页大小 */
	private int		pageSize	= 10;

	/** 书籍类型 */
	private String	bookType	= "";

	/** 学科 */
	private String	subject		= "";

	/** 年级 */
	private String	grade		= "";

	/** 教师 */
	private String	teacherName	= "";

	/** 书名 */
	private String	bookName	= "";

	/**
	 * Kept only as state read back through isEnabled; toParams does not send it.
	 */
	private boolean	enabled;

	public String getBookType() {
		return bookType;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Builds the pairs in a fixed order: the five qry_ filters first, then paging. The list is
	 * copied into an array sized to params.size(), so the result never has trailing null slots.
	 */
	public NameValuePair[] toParams() {
		List<NameValuePair> params = new ArrayList<>();

		if (StringUtils.isNotEmpty(bookType))
			params.add(new NameValuePair("qry_book_type", bookType));
		if (StringUtils.isNotEmpty(subject))
			params.add(new NameValuePair("qry_subjname", subject));
		if (StringUtils.isNotEmpty(grade))
			params.add(new NameValuePair("qry_grade", grade));
		if (StringUtils.isNotEmpty(teacherName))
			params.add(new NameValuePair("qry_teacher_name", teacherName));
		if (StringUtils.isNotEmpty(bookName))
			params.add(new NameValuePair("qry_book_name", bookName));
		params.add(new NameValuePair("PageNo", String.valueOf(pageNo)));
		params.add(new NameValuePair("PageSize", String.valueOf(pageSize)));
		NameValuePair[] ret = new NameValuePair[params.size()];
		params.toArray(ret);
		return ret;
	}

	/**
	 * Object.clone copies the fields shallowly. Since every field is a primitive or an immutable
	 * String, a copy can be changed through its setters without touching the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
