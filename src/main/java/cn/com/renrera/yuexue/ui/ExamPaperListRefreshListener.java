/*
 * Connects the report list's refresh gestures to loading. A refresh calls requestPapers with true,
 * and load-more calls loadNextPage.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.extra.widget.refresh.OnRefreshListener;

/**
 * 浏览报告列表刷新监听器。
 */
class ExamPaperListRefreshListener implements OnRefreshListener {
	/** 包含本对象的浏览报告列表面板对象 */
	final ExamPaperList list;

	ExamPaperListRefreshListener(ExamPaperList list) {
		this.list = list;
	}

	@Override
	public void onRefresh() {
		list.requestPapers(true);
	}

	@Override
	public void onLoadMore() {
		list.loadNextPage();
	}
}
