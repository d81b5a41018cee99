/*
 * A page controller whose menu operations hide, setHint, clear, removeItem and setItemMenu do
 * nothing. Title, message, page switching and the delegate all come from PathMenuBase.
 */
package cn.com.renrera.yuexue.ui.group;

import android.view.View;

import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.extra.widget.pathmenu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class PathMenuStubPage extends PathMenuBase {

	/**
	 * A list of its own; the inherited getViews returns pageViews, not this list.
	 */
	protected List<View> views;
	protected BaseUi host;
	protected String title = null;

	public PathMenuStubPage(BaseUi host, String title) {
		this.views = new ArrayList<View>();
		this.host = host;
		this.title = title;
	}
	
	@Override
	public void hide() {
	}

	@Override
	public void setHint(String text) {
	}

	@Override
	public void clear() {
	}

	@Override
	public void removeItem(int id) {
	}

	@Override
	public void setItemMenu(MenuItem item) {
	}

}
