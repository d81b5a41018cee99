/*
 * Maps the paper that a comment refers to into the page_comment_paper table. The paper is keyed by
 * paper_id and carries its name.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 批注所附的试卷
 */
@OrmEntity(table = "page_comment_paper")
public class PageCommentPaper extends Entity {
	/**
	 * paper_id is both the table key and what getId returns, so saving the same paper again maps
	 * to one row.
	 */
	@OrmField(ispk = true)
	@OrmJson
	private String paper_id;
	@OrmJson
	private String paper_name;

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getPaper_name() {
		return paper_name;
	}

	public void setPaper_name(String paper_name) {
		this.paper_name = paper_name;
	}

	@Override
	public Object getId() {
		return paper_id;
	}
}
