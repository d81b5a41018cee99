/*
 * Connects the page-turn widget to its book page view. A finished turn is passed on to turnToPage,
 * and the widget gets the views for a turning page from getPageView.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

import cn.welnetor.extra.widget.TurnPageView;

/**
 * 翻页事件监听器。
 */
class BookPageTurnListener implements TurnPageView.OnPageTurnListener {
	/** 包含本对象的翻页视图对象 */
	final BookPageView pageView;

	BookPageTurnListener(BookPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public void onPageTurned(int pageNo) {
		pageView.turnToPage(pageNo);
	}

	@Override
	public View getFrontView(int pageNo) {
		return pageView.getPageView(pageNo);
	}

	/**
	 * The back face is built from the same page number as the front, through the same getPageView
	 * call.
	 */
	@Override
	public View getBackView(int pageNo) {
		return pageView.getPageView(pageNo);
	}

}
