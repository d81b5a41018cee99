/*
 * Abstract base that adapts BaseUi to the main screen's tab pages. createView forwards to getView,
 * init does nothing, and every key event is declined unless a page overrides onKeyEvent.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.KeyEvent;
import android.view.View;

import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.ui.group.PathMenuBinder;

/**
 * 主界面导航标签对应的页面。主界面创建后调用 attachContext，设置 pathMenu（标题栏），
 * 再显示 getView(false) 并 reset()。
 */
public abstract class BaseMenuUi extends BaseUi {

	/** 主界面的标题栏，页面通过 attach 把自己的控制器交给它 */
	public PathMenuBinder pathMenu;

	/**
	 * 返回页面视图；clear 为 true 时重新创建。
	 */
	public abstract View getView(boolean clear);

	/**
	 * 重新选中标签时回到页面的初始状态。
	 */
	public abstract void reset();

	/**
	 * 主界面转来的按键；返回 true 表示已处理。
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public View createView(boolean reCreate) {
		return getView(reCreate);
	}

	@Override
	public void init() {

	}
}
