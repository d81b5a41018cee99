/*
 * Holds one menu entry's id, title and icon from the caller, plus state the menu fills in during
 * layout: the inflated view, its animator and its pixel offset when expanded.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * 代表一个子项的数据
 *
 */
public class MenuItem{

	private MenuItemAnimator animator;
	private ViewGroup view;
	private String title;
	private int iconResId;
	private Drawable icon;
	private int id;
	/**
	 * Offset from the collapsed spot to the expanded spot; set by layoutItems and read by
	 * animateOpen.
	 */
	private int translationX;
	private int translationY;

	/**
	 * An iconRes of 0 makes layoutItems use getIcon() instead.
	 */
	public MenuItem(int id, String title, int iconRes) {
		this.iconResId = iconRes;
		this.id = id;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	void setTranslationX(int translationX) {
		this.translationX = translationX;
	}

	void setView(ViewGroup view) {
		this.view = view;
	}

	void setAnimator(MenuItemAnimator animator) {
		this.animator = animator;
	}

	public int getId() {
		return id;
	}

	void setTranslationY(int translationY) {
		this.translationY = translationY;
	}

	public int getIconResId() {
		return iconResId;
	}

	public Drawable getIcon() {
		return icon;
	}

	ViewGroup getView() {
		return view;
	}

	MenuItemAnimator getAnimator() {
		return animator;
	}

	int getTranslationX() {
		return translationX;
	}

	int getTranslationY() {
		return translationY;
	}

}
