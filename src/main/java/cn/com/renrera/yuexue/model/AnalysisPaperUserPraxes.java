/*
 * Holds one practice answer record in fields marked @OrmJson: ids, scores, the answer text and a
 * correctness value. It also has six public percentage fields that carry no mark. getId returns
 * paper_praxes_id.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmJson;

/**
 * 章节练习_练习作答记录
 *
 */
public class AnalysisPaperUserPraxes extends Entity {

	@OrmJson
	private String paper_praxes_id;//分析试卷练习题id
	@OrmJson
	private String result_id;//结果id
	/**
	 * score and praxes_score start at 0 and praxes_result at an empty string, so a record whose
	 * values are never set returns these rather than null.
	 */
	@OrmJson
	private int score=0;//评分
	@OrmJson
	private int praxes_score=0;//实际得分
	@OrmJson
	private String praxes_result="";//作答结果
	/**
	 * The correctness value is kept as a string, not a boolean.
	 */
	@OrmJson
	private String is_right;//是否正确
	
	//自添加属性
	public float perRight=0;//正确率、正确百分比
	public float perWrong=0;//错误百分比
	public float perHalfRight = 0;//半对百分比
	public float perDoing = 0;//答题中百分比
	public float perUnmark = 0;//待批改百分比
	public float perUndo = 0;//未做百分比

	@Override
	public Object getId() {
		return paper_praxes_id;
	}

	public String getPaper_praxes_id() {
		return paper_praxes_id;
	}

	public void setPaper_praxes_id(String paper_praxes_id) {
		this.paper_praxes_id = paper_praxes_id;
	}

	public String getResult_id() {
		return result_id;
	}

	public void setResult_id(String result_id) {
		this.result_id = result_id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPraxes_score() {
		return praxes_score;
	}

	public void setPraxes_score(int praxes_score) {
		this.praxes_score = praxes_score;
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

	@Override
	public String toString() {
		return "AnalysisPaperUserPraxes [paper_praxes_id=" + paper_praxes_id
				+ ", result_id=" + result_id + ", score=" + score
				+ ", praxes_score=" + praxes_score + ", praxes_result="
				+ praxes_result + ", is_right=" + is_right + "]";
	}

}
