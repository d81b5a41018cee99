package cn.com.renrera.yuexue.ui.group;

import android.view.View;

import cn.welnetor.extra.widget.pathmenu.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwards title, message and page requests to the delegate. Each call is silently dropped while
 * the delegate is null.
 */
public abstract class PathMenuBase implements PathMenuController {

	protected MenuActionListener delegate = null;
	
	protected List<View> pageViews = new ArrayList<View>();
	
	/** The delegate of the page last attached; the static calls below go to it. */
	private static MenuActionListener current = null;
	
	@Override
	public void setDelegate(MenuActionListener delegate) {
		this.delegate = delegate;
		current = delegate;
	}
	
	public static void setEnabled(boolean enable) {
		if ( null != current )
			current.setEnabled(enable);
	}
	
	/**
	 * The body has one switchable item, the path menu, so the position is not used.
	 */
	public static void setItemEnabled(int position, boolean enable) {
		setEnabled(enable);
	}
	
	@Override
	public void showTitle(String title) {
		if ( null != delegate )
			delegate.showTitle(title);
	}

	@Override
	public void showMessage(String text) {
		if ( null != delegate )
			delegate.showMessage(text);
	}

	/**
	 * The prev flag is always passed as true.
	 */
	@Override
	public void openPage(int page) {
		if ( null != delegate )
			delegate.setPage(page, true);
	}

	@Override
	public List<View> getViews() {
		return pageViews;
	}

	/** No items: only a page that has its own overrides this. */
	@Override
	public List<MenuItem> getMenuItems() {
		return Collections.emptyList();
	}

	@Override
	public MenuActionListener getDelegate() {
		return delegate;
	}

}
