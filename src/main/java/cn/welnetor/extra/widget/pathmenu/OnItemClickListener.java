/*
 * Callback the menu calls with the item the user tapped.
 */
package cn.welnetor.extra.widget.pathmenu;

public interface OnItemClickListener {
	public void onMenuItemClick(MenuItem item);
}
