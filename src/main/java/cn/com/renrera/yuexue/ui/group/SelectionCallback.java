/*
 * Reports the ids chosen in a selection, either one id or several at once.
 */
package cn.com.renrera.yuexue.ui.group;

public interface SelectionCallback {
	/**
	 * 选择结果反馈
	 */
	void onSelected(String qid);

	void onSelectedMany(String[] qids);
}
