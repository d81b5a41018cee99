/*
 * Tallies incomplete items alongside a list of TrainLimitPaperMode entries. The count starts at 0
 * and rises by one per addUnCompleteNum call, the list starts empty and grows through
 * addListTrainType, and getId returns null.
 */
package cn.com.renrera.yuexue.model;

import cn.welnetor.android.model.Entity;

import java.util.ArrayList;
import java.util.List;

public class PaperTypeModel extends Entity {
	private int unCompleteNum = 0;
	private List<TrainLimitPaperMode> listTrainType = new ArrayList<>();

	public int getUnCompleteNum() {
		return unCompleteNum;
	}

	public void setUnCompleteNum(int unCompleteNum) {
		this.unCompleteNum = unCompleteNum;
	}

	public void addUnCompleteNum() {
		this.unCompleteNum++;
	}

	public List<TrainLimitPaperMode> getListTrainType() {
		return listTrainType;
	}

	public void addListTrainType(TrainLimitPaperMode mode) {
		listTrainType.add(mode);
	}

	/**
	 * Passing null here makes a later addListTrainType throw NullPointerException.
	 */
	public void setListTrainType(List<TrainLimitPaperMode> listTrainType) {
		this.listTrainType = listTrainType;
	}

	@Override
	public Object getId() {

		return null;
	}
}
