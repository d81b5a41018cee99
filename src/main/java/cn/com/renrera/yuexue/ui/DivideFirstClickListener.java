/*
 * Forwards a click to the view's divideListener through onDivide. That listener must be set before
 * any click.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 分组按钮点击监听器。
 */
class DivideFirstClickListener implements OnClickListener {
	/** 包含监听器的视图对象 */
	final DivideAndsetposion view;

	DivideFirstClickListener(DivideAndsetposion view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.divideListener.onDivide();
	}
}
