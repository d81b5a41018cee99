/*
 * Applies the result of the scroll-enable task to the body pager.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

/**
 * 启用视图切换滚动任务回调处理。
 */
class DeskBodyScrollEnableTaskCallback implements TaskCallback {
	/** 包含本对象的面板类对象 */
	final DeskBodyFragment fragment;

	DeskBodyScrollEnableTaskCallback(DeskBodyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getName() {
		return "enable.main.view.scroll";
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			// Scrolling is enabled only when the enable value equals the string 1, and any other
			// value disables it. A failed result leaves the current setting unchanged.
			fragment.bodyPager.setScrollEnable("1".equals(result.getString("enable")));
		}
	}
}
