/*
 * Click listener with an empty handler, so clicks on the views it is set on have no effect.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 空按钮点击的处理（什么都不做）。
 */
class GroupTimelineEmptyClickListener implements OnClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineEmptyClickListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		// 啥都不干
	}
}
