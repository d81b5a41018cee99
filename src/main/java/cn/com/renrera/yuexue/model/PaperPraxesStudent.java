/*
 * Records one student's result on one question of a paper: who answered, which examination and
 * question, whether the answer was right, and the score. Every field keeps its JSON name, and no
 * table mapping is declared.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 答了某题的学生
 */
public class PaperPraxesStudent extends Entity {
	@OrmJson
	private String userid;
	@OrmJson
	private String username;
	@OrmJson
	private String portrait;
	@OrmJson
	private String my_examination_id;
	@OrmJson
	private String paper_id;
	@OrmJson
	private String paper_praxes_id;
	/**
	 * is_right is kept as the raw string from the server rather than a boolean.
	 */
	@OrmJson
	private String is_right;
	/**
	 * A primitive int, so a missing score reads 0, which looks the same as a real score of zero.
	 */
	@OrmJson
	private int score;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getMy_examination_id() {
		return my_examination_id;
	}

	public void setMy_examination_id(String my_examination_id) {
		this.my_examination_id = my_examination_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	public String getIs_right() {
		return is_right;
	}

	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * The id is the examination, not the user or the question. Entries for different questions in
	 * the same examination therefore share one id.
	 */
	@Override
	public Object getId() {
		return my_examination_id;
	}
}
