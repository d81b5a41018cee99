/*
 * Lists paper statuses with the server code and the label shown; codes rise with progress.
 */
package cn.com.renrera.yuexue.view;

/**
 * Status of a student's paper; code and value are the status string the server sends, label is
 * the text shown for it. DEFAULT (empty) stands for all statuses.
 */
public enum PaperStatus {
	/**
	 * The empty code stands for no status filter, which is why its label reads as "all".
	 */
	DEFAULT("", "全部"),
	INIT("10", "未接收"),
	RECEIVED("20", "已接收"),
	WORKING("40", "答题中"),
	SUBMIT("50", "已提交"),
	PENDING("60", "待批改"),
	COMPLETE("70", "已完成");

	PaperStatus(String code, String label) {
		this.code = code;
		this.value = code;
		this.label = label;
	}

	public String code;
	public String value;
	public String label;
}
