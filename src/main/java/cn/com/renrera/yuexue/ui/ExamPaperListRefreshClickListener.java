/*
 * Click handler that calls requestPapers with true, the same call the list's pull-to-refresh
 * makes.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 浏览报告列表刷新点击监听器。 <ul> <li>触发<b>重新初始化</b>加载</li> </ul>
 */
class ExamPaperListRefreshClickListener implements OnClickListener {
	/** 包含本对象的浏览报告列表面板对象 */
	final ExamPaperList list;

	ExamPaperListRefreshClickListener(ExamPaperList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.requestPapers(true);
	}
}
