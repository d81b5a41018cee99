/*
 * Holds one tab entry: a numeric id, a display title and the presenter class that serves the tab.
 */
package cn.com.renrera.yuexue.ui.paper.tab;

import cn.com.renrera.yuexue.ui.paper.AbstractStudyPaperView;
import cn.com.renrera.yuexue.ui.paper2.PaperPresenter;

public class TabInfo {
	
	public int id = 0;
	public String title;
	public Class<? extends PaperPresenter> fragmentClass;
	
	/**
	 * Not set by the constructor, so it stays null until assigned directly.
	 */
	public Class<? extends AbstractStudyPaperView> viewClass;
		
	public TabInfo(int id, String title, Class<? extends PaperPresenter> fragmentClass) {
		super();
		this.id = id;
		this.title = title;
		this.fragmentClass = fragmentClass;
	}

}
