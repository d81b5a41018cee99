/*
 * Click listener with an empty handler, so clicks on the views it is set on have no effect.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 不做任何处理的点击监听器。
 */
class GroupTimelineNoOpClickListener implements OnClickListener {
	/** 包含本对象的时间线面板对象 */
	final GroupandworkTimeline timeline;

	GroupTimelineNoOpClickListener(GroupandworkTimeline timeline) {
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}
}
