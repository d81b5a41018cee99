package cn.com.renrera.yuexue.ui.group;

import android.view.View;

import cn.welnetor.extra.widget.pathmenu.MenuItem;

import java.util.List;

/**
 * Controls a path menu page and exposes the listener it reports to.
 */
public interface PathMenuController {
	
	void showTitle(String title);
	
	void showMessage(String text);
	
	void setItemMenu(MenuItem item);
	
	void setHint(String text);
	
	void removeItem(int id);
	
	void clear();
	
	void hide();
	
	void openPage(int pageNo);
	
	MenuActionListener getDelegate();
	
	void setDelegate(MenuActionListener delegate);
	
	/** The pages the body shows for this controller, between its two spacers. */
	List<View> getViews();

	/** The items the body's path menu shows for this controller. */
	List<MenuItem> getMenuItems();

}
