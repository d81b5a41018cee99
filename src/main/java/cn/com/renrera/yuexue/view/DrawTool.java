/*
 * Lists each drawing tool with the colour it paints, its picture, and whether the line width
 * applies to it.
 */
package cn.com.renrera.yuexue.view;

import android.graphics.Color;

import cn.com.renrera.yuexue.R;

/**
 * Drawing tool: a coloured pen, the eraser or the cursor (no drawing). shapeResId is the tool's
 * pencil picture (0: none); usesLine says whether the line style applies.
 */
public enum DrawTool {
	BLACK(Color.BLACK, R.drawable.paint_pencil_black, true),
	RED(Color.RED, R.drawable.paint_pencil_red, true),
	YELLOW(Color.YELLOW, R.drawable.paint_pencil_yellow, true),
	GREEN(Color.GREEN, R.drawable.paint_pencil_green, true),
	BLUE(Color.BLUE, R.drawable.paint_pencil_blue, true),
	/**
	 * The eraser paints transparent and ignores the line width, so its stroke size comes from
	 * elsewhere.
	 */
	ERASER(Color.TRANSPARENT, R.drawable.paint_pencil_eraser, false),
	/**
	 * The cursor draws nothing, so it has no picture and no line width.
	 */
	CURSOR(Color.TRANSPARENT, 0, false);

	DrawTool(int color, int shapeResId, boolean usesLine) {
		this.color = color;
		this.shapeResId = shapeResId;
		this.usesLine = usesLine;
	}

	public int color;
	public int shapeResId;
	public boolean usesLine;
}
