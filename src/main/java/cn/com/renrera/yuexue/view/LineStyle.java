/*
 * Lists three pen widths, each a multiple of three.
 */
package cn.com.renrera.yuexue.view;

/**
 * Line width of the pen (dp).
 */
public enum LineStyle {
	LINE_01(3),
	LINE_02(6),
	LINE_03(9);

	/**
	 * size holds the width in dp, so LINE_02 is 6.
	 */
	LineStyle(int size) {
		this.size = size;
	}

	public int size;
}
