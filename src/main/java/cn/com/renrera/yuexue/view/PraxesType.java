/*
 * Lists question types by string code; "0" stands for every type.
 */
package cn.com.renrera.yuexue.view;

/**
 * Question types (praxes_type); code and value are the same string. ALLPRO stands for all types.
 */
public enum PraxesType {
	ALLPRO("0"),
	/**
	 * 单选题
	 */
	ONE_CHOICE("1"),
	/**
	 * 多选题
	 */
	MUL_CHOICE("2"),
	/**
	 * 判断题
	 */
	TRUE_FALSE("3"),
	/**
	 * 填空题
	 */
	BLANKS("4"),
	/**
	 * 问答题
	 */
	ANSWER("5");

	/**
	 * Both fields always hold the same code.
	 */
	PraxesType(String code) {
		this.code = code;
		this.value = code;
	}

	public String code;
	public String value;
}
