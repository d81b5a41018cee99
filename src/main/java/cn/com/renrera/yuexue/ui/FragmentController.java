package cn.com.renrera.yuexue.ui;

import android.view.View;

/**
 * 群聊/作业面板的宿主：切换选中的按钮和它对应的面板。
 */
public interface FragmentController {
	/**
	 * 选中 selected，取消 unselected 的选中状态，并显示 selected 对应的面板。
	 */
	void switchSelectedFragement(View selected, View unselected);

	/**
	 * 当前是否处于作业状态。
	 */
	boolean isHomework();
}
