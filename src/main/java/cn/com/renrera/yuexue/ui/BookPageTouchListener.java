/*
 * Forwards each touch on the page image to the page view's imageListener, and does nothing while
 * that listener is unset.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.TouchImageView.OnImageTouchListener;

/**
 * 页面图片触摸监听器。
 */
class BookPageTouchListener implements OnImageTouchListener {
	/** 包含本对象的页面视图对象 */
	final BookPageView pageView;

	BookPageTouchListener(BookPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public void onImageTouched() {
		if (pageView.imageListener != null) {
			pageView.imageListener.onImageTouched();
		}
	}

}
