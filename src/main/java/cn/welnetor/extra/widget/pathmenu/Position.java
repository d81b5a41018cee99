/*
 * Screen corners and edges where the menu can sit; value matches the position attribute.
 */
package cn.welnetor.extra.widget.pathmenu;

/**
 * 按钮在界面中的位置
 *
 */
public enum Position {

	RIGHTBOTTOM(1), CENTERBOTTOM(2), LEFTBOTTOM(3), LEFTCENTER(4), LEFTTOP(5), CENTERTOP(6), RIGHTTOP(
			7), RIGHTCENTER(8);

	public int value;

	Position(int value) {
		this.value = value;
	}

}
