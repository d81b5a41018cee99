/*
 * Directions a line layout can extend in; value matches the direction attribute.
 */
package cn.welnetor.extra.widget.pathmenu;

/**
 * 方向
 *
 */
public enum Direction {
	UP(1),DOWN(2),LEFT(3),RIGHT(4);
	public int value;
	Direction(int value){
		this.value = value;
	}

}
