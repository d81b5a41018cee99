/*
 * Describes one navigation tab with resource ids for its normal and selected icon and text colour.
 * Only the page class can change after construction.
 */
package cn.com.renrera.yuexue.ui.menu.tab;

/**
 * 导航标签：名称、图标、文字颜色（普通/选中），以及选中时打开的页面类。
 */
public class MenuTab {
	private int id;
	private String name;
	private int iconRes;
	private int selectedIconRes;
	private int textColorRes;
	private int selectedTextColorRes;
	private Class uiClass;

	public MenuTab(int id, String name, int iconRes, int selectedIconRes, int textColorRes, int selectedTextColorRes) {
		this.id = id;
		this.name = name;
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;
		this.textColorRes = textColorRes;
		this.selectedTextColorRes = selectedTextColorRes;
	}

	/**
	 * Returns this so the page class can be chained onto the constructor; until it is set,
	 * getUiClass returns null.
	 */
	public MenuTab setUiClass(Class uiClass) {
		this.uiClass = uiClass;
		return this;
	}

	public Class getUiClass() {
		return uiClass;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getSelectedIconRes() {
		return selectedIconRes;
	}

	public int getTextColorRes() {
		return textColorRes;
	}

	public int getSelectedTextColorRes() {
		return selectedTextColorRes;
	}
}
