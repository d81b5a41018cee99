/*
 * Describes one answer option of a question, tied to the paper_praxes_option table and keyed by
 * paper_option_id, which getId returns. Its paper_praxes_id and praxes_id fields carry the same
 * names as fields of PaperPraxes, and PaperPraxes names this class as the element type of its
 * Options list. Every member is a plain getter or setter with no checks.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 试题选项
 */
@OrmEntity(table = "paper_praxes_option")
public class PaperPraxesOption extends Entity {
	@OrmField(ispk = true)
	@OrmJson
	private String paper_option_id;
	/**
	 * paper_praxes_id shares its name with the PaperPraxes key field. This class does not check
	 * that it matches any question.
	 */
	@OrmJson
	private String paper_praxes_id;

	@OrmJson
	private String option_id;
	@OrmJson
	private String option_content;
	@OrmJson
	private String option_name;

	/**
	 * praxes_result and is_right are strings, so any right-or-wrong flag stays as text that this
	 * class does not interpret.
	 */
	@OrmJson
	private String praxes_result;
	@OrmJson
	private String is_right;

	@OrmJson
	private String praxes_id;
	/**
	 * select_count is an int and reads 0 until set.
	 */
	@OrmJson
	private int select_count;

	public String getPaper_option_id() {
		return paper_option_id;
	}

	public void setPaper_option_id(String paper_option_id) {
		this.paper_option_id = paper_option_id;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	public String getOption_id() {
		return option_id;
	}

	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public String getOption_content() {
		return option_content;
	}

	public void setOption_content(String option_content) {
		this.option_content = option_content;
	}

	public String getOption_name() {
		return option_name;
	}

	public void setOption_name(String option_name) {
		this.option_name = option_name;
	}

	public String getPraxes_result() {
		return praxes_result;
	}

	public void setPraxes_result(String praxes_result) {
		this.praxes_result = praxes_result;
	}

	public String getIs_right() {
		return is_right;
	}

	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}

	public String getPraxes_id() {
		return praxes_id;
	}

	public void setPraxes_id(String praxes_id) {
		this.praxes_id = praxes_id;
	}

	public int getSelect_count() {
		return select_count;
	}

	public void setSelect_count(int select_count) {
		this.select_count = select_count;
	}

	@Override
	public Object getId() {
		// Returns paper_option_id, which is null on a new instance.
		return paper_option_id;
	}

	@Override
	public String toString() {
		return "PaperPraxesOption [paper_option_id=" + paper_option_id
				+ ", paper_praxes_id=" + paper_praxes_id + ", option_id="
				+ option_id + ", option_content=" + option_content
				+ ", option_name=" + option_name + ", praxes_result="
				+ praxes_result + ", is_right=" + is_right + ", praxes_id="
				+ praxes_id + ", select_count=" + select_count + "]";
	}
}
