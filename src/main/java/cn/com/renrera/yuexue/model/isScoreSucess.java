/*
 * Wraps a single score_id, marked as the key with @OrmField(ispk = true) and also returned by
 * getId, so the id is null until setScore_id is called.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;
import cn.welnetor.jraf.orm.annotation.OrmField;
import cn.welnetor.jraf.orm.annotation.OrmJson;

public class isScoreSucess extends Entity {

	
	@OrmField(ispk = true)
	@OrmJson
	private String score_id;				

	public String getScore_id() {
		return score_id;
	}


	public void setScore_id(String score_id) {
		this.score_id = score_id;
	}


	@Override
	public String toString() {
		return "isScoreSucess [score_id=" + score_id + "]";
	}


	@Override
	public Object getId() {
		return score_id;
	}

}
