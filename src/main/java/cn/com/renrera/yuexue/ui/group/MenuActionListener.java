/*
 * Callbacks a page host implements to show a title, message or progress, toggle enabling, switch
 * pages and set its right button.
 */
package cn.com.renrera.yuexue.ui.group;

public interface MenuActionListener {

	void showTitle(String title);
	
	void showMessage(String text);
	
	void showProgress(String title, int resId, int msgResId);
	
	void setEnabled(boolean enable);
	
	void setPage(int pageNo, boolean prev);
	
	void setRightButton(String text, int resId, int visible);
	
}
