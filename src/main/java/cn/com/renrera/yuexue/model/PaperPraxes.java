/*
 * Represents one question on a paper, tied to the paper_praxes table and keyed by paper_praxes_id,
 * which getId returns. Most fields are @OrmJson-annotated and hold the question text, its scores,
 * answers and class statistics. Three lists are marked @OrmReferList: options, keyword stats and
 * nested PaperPraxes results. Two fields carry no annotation: inCart, a boolean flag set through
 * setInCart, and praxAns, a list of PraxesAnswer that starts empty and grows through addPraxAns.
 * Several fields start with defaults, so they are non-null on a fresh instance.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmEntity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;
import cn.welnetor.jraf.orm.annotation.OrmReferList;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题实体类
 *
 */
@OrmEntity(table = "paper_praxes")
public class PaperPraxes extends Entity {
	@OrmField(ispk = true)
	@OrmJson
	protected String paper_praxes_id;
	@OrmJson
	protected String paper_id;
	@OrmJson
	protected String praxes_type;
	@OrmJson
	protected String praxes_type_desc;
	/**
	 * praxes_content starts as an empty string, so it is non-null on a new instance, although
	 * setPraxes_content can still store null.
	 */
	@OrmJson
	protected String praxes_content = "";
	/**
	 * score defaults to 0, and being an int it can never be null.
	 */
	@OrmJson
	protected int score = 0;
	@OrmJson
	protected String result_id;
	@OrmJson
	protected String isused;
	/**
	 * used_number and used_result start as "0" and have getters but no setters, so nothing in this
	 * class changes them after construction. Both are also left out of toString.
	 */
	@OrmJson
	protected String used_number = "0";
	@OrmJson
	protected String used_result = "0";
	// 已加入组卷篮
	protected boolean inCart;
	/**
	 * praxes_score, praxes_result and right_result start at 0 and empty strings, so reading them
	 * on a new instance needs no null check. is_right and correct_result have no default and start
	 * null.
	 */
	@OrmJson
	protected int praxes_score = 0;
	@OrmJson
	protected String praxes_result = "";
	@OrmJson
	protected String right_result = "";
	@OrmJson
	protected String is_right;
	@OrmJson
	protected String correct_result;

	/**
	 * avg_score, like the other float statistics below, reads 0.0 until set.
	 */
	@OrmJson
	private float avg_score;
	@OrmJson
	private String portrait;

	@OrmJson
	private String praxes_id;
	/**
	 * Options holds PaperPraxesOption entries, whose paper_praxes_id field shares its name with
	 * this class's key. The list starts null.
	 */
	@OrmJson(name = "Options")
	@OrmReferList(cls = PaperPraxesOption.class)
	protected List<PaperPraxesOption> options;
	@OrmJson(name = "KeywordStat")
	@OrmReferList(cls = KeywordStat.class)
	protected List<KeywordStat> keywordStat;
	/**
	 * praxesResults is a list of this same class, so one question can carry further PaperPraxes
	 * objects, each with its own lists. toString prints them nested.
	 */
	@OrmJson(name = "PraxesResults")
	@OrmReferList(cls = PaperPraxes.class)
	private List<PaperPraxes> praxesResults;
	@OrmJson
	private String classid;
	@OrmJson
	private String send_id;
	@OrmJson
	private int stu_count;
	@OrmJson
	private int right_count;
	@OrmJson
	private String show_result;
	@OrmJson
	private String praxes_hint;
	@OrmJson
	private int consuming_time;
	@OrmJson
	private float difficulty_level;
	@OrmJson
	private float discrimination;
	@OrmJson
	private float avg_consuming;
	@OrmJson
	private String username;

	/**
	 * The two draft paths are plain strings, and nothing here checks what they point at.
	 */
	@OrmJson
	private String student_draf_path;

	@OrmJson
	private String teacher_draf_path;

	/**
	 * praxAns has no annotation and is created empty for each instance, so addPraxAns works on a
	 * fresh object. It is the only list here that starts non-null.
	 */
	private List<PraxesAnswer> praxAns=new ArrayList<>();

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public List<PaperPraxes> getPraxesResults() {
		return praxesResults;
	}

	public void setPraxesResults(List<PaperPraxes> praxesResults) {
		this.praxesResults = praxesResults;
	}

	public List<PraxesAnswer> getPraxAns() {
		return praxAns;
	}

	/**
	 * Replaces the list by reference. Passing null makes a later addPraxAns throw
	 * NullPointerException.
	 */
	public void setPraxAns(List<PraxesAnswer> praxAns) {
		this.praxAns = praxAns;
	}
	/**
	 * Appends to whatever list praxAns holds, keeping duplicates and insertion order. For example,
	 * two calls on a new instance leave a list of size 2.
	 */
	public void addPraxAns(PraxesAnswer praxesAnswer){
		this.praxAns.add(praxesAnswer);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public float getDifficulty_level() {
		return difficulty_level;
	}

	public void setDifficulty_level(float difficulty_level) {
		this.difficulty_level = difficulty_level;
	}

	public float getDiscrimination() {
		return discrimination;
	}

	public void setDiscrimination(float discrimination) {
		this.discrimination = discrimination;
	}

	public float getAvg_consuming() {
		return avg_consuming;
	}

	public void setAvg_consuming(float avg_consuming) {
		this.avg_consuming = avg_consuming;
	}

	public int getConsuming_time() {
		return consuming_time;
	}

	public void setConsuming_time(int consuming_time) {
		this.consuming_time = consuming_time;
	}

	public String getIsused() {
		return isused;
	}

	public void setIsused(String isused) {
		this.isused = isused;
	}

	public String getUsed_number() {
		return used_number;
	}

	public String getUsed_result() {
		return used_result;
	}

	/**
	 * inCart defaults to false, carries no annotation unlike most fields, and is omitted from
	 * toString.
	 */
	public boolean isInCart() {
		return inCart;
	}

	public void setInCart(boolean inCart) {
		this.inCart = inCart;
	}

	@Override
	public Object getId() {
		// Returns the key field, which is null until setPaper_praxes_id is called.
		return paper_praxes_id;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	public String getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(String paper_id) {
		this.paper_id = paper_id;
	}

	public String getPraxes_type() {
		return praxes_type;
	}

	public void setPraxes_type(String praxes_type) {
		this.praxes_type = praxes_type;
	}

	public String getPraxes_content() {
		return praxes_content;
	}

	public void setPraxes_content(String praxes_content) {
		this.praxes_content = praxes_content;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getResult_id() {
		return result_id;
	}

	public void setResult_id(String result_id) {
		this.result_id = result_id;
	}

	public String getPraxes_result() {
		return praxes_result;
	}

	public void setPraxes_result(String praxes_result) {
		this.praxes_result = praxes_result;
	}

	public String getPraxes_type_desc() {
		return praxes_type_desc;
	}

	public void setPraxes_type_desc(String praxes_type_desc) {
		this.praxes_type_desc = praxes_type_desc;
	}

	public List<PaperPraxesOption> getOptions() {
		return options;
	}

	public void setOptions(List<PaperPraxesOption> options) {
		this.options = options;
	}

	public List<KeywordStat> getKeywordStat() {
		return keywordStat;
	}

	public void setKeywordStat(List<KeywordStat> keywordStat) {
		this.keywordStat = keywordStat;
	}

	public int getPraxes_score() {
		return praxes_score;
	}

	public void setPraxes_score(int praxes_score) {
		this.praxes_score = praxes_score;
	}

	public String getRight_result() {
		return right_result;
	}

	public void setRight_result(String right_result) {
		this.right_result = right_result;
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

	public String getSend_id() {
		return send_id;
	}

	public void setSend_id(String send_id) {
		this.send_id = send_id;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public int getStu_count() {
		return stu_count;
	}

	public void setStu_count(int stu_count) {
		this.stu_count = stu_count;
	}

	public float getAvg_score() {
		return avg_score;
	}

	public void setAvg_score(float avg_score) {
		this.avg_score = avg_score;
	}

	public int getRight_count() {
		return right_count;
	}

	public void setRight_count(int right_count) {
		this.right_count = right_count;
	}

	public String getShow_result() {
		return show_result;
	}

	public void setShow_result(String show_result) {
		this.show_result = show_result;
	}

	public String getPraxes_hint() {
		return praxes_hint;
	}

	public void setPraxes_hint(String praxes_hint) {
		this.praxes_hint = praxes_hint;
	}

	public String getCorrect_result() {
		return correct_result;
	}

	public void setCorrect_result(String correct_result) {
		this.correct_result = correct_result;
	}

	public String getStudent_draf_path() {
		return student_draf_path;
	}

	public void setStudent_draf_path(String student_draf_path) {
		this.student_draf_path = student_draf_path;
	}

	public String getTeacher_draf_path() {
		return teacher_draf_path;
	}

	public void setTeacher_draf_path(String teacher_draf_path) {
		this.teacher_draf_path = teacher_draf_path;
	}

	@Override
	public String toString() {
		// Prints most fields, including praxAns, but leaves out inCart, used_number and
		// used_result. The options, keywordStat and praxesResults lists print through their
		// elements' toString.
		return "PaperPraxes [paper_praxes_id=" + paper_praxes_id
				+ ", praxes_id=" + praxes_id + ", paper_id=" + paper_id
				+ ", praxes_type=" + praxes_type + ", praxes_content="
				+ praxes_content + ", score=" + score + ", result_id="
				+ result_id + ", isused=" + isused + ", praxes_score="
				+ praxes_score + ", praxes_result=" + praxes_result
				+ ", right_result=" + right_result + ", is_right=" + is_right
				+ ", correct_result=" + correct_result + ", praxes_type_desc="
				+ praxes_type_desc + ", options=" + options + ", keywordStat="
				+ keywordStat + ", praxesResults=" + praxesResults
				+ ", send_id=" + send_id + ", classid=" + classid
				+ ", stu_count=" + stu_count + ", avg_score=" + avg_score
				+ ", right_count=" + right_count + ", show_result="
				+ show_result + ", praxes_hint=" + praxes_hint
				+ ", consuming_time=" + consuming_time + ", difficulty_level="
				+ difficulty_level + ", discrimination=" + discrimination
				+ ", avg_consuming=" + avg_consuming + ", username=" + username
				+ ", portrait=" + portrait + ", student_draf_path="
				+ student_draf_path + ", teacher_draf_path=" + teacher_draf_path
				+ ", praxAns=" + praxAns
				+ "]";
	}
}
