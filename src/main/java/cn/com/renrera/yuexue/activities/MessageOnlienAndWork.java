/*
 * Hosts a GroupandworkTimeline whose view is the whole content. Through the FragmentController
 * callbacks the timeline toggles between the group chat panel and the homework panel and asks
 * which one is shown. Activity results go to this activity first and are then forwarded to the
 * timeline.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.ui.FragmentController;
import cn.com.renrera.yuexue.ui.GroupandworkTimeline;

/**
 * 群聊和作业：从书本打开（extras bundle.book, bundle.book.chapter），承载 GroupandworkTimeline。
 */
public class MessageOnlienAndWork extends BaseActivity implements FragmentController {
	private GroupandworkTimeline timeline;
	/**
	 * True while the homework panel is shown; the screen starts on group chat.
	 */
	private boolean homework = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timeline = new GroupandworkTimeline();
		timeline.attachContext(this, this);
		setContentView(timeline.createView(false));
		// init() runs only after the timeline's view is set as the content.
		timeline.init();
	}

	@Override
	public void switchSelectedFragement(View selected, View unselected) {
		// 作业按钮再点一次回到群聊
		homework = selected.getId() == R.id.workbutt && !homework;
		// Example: with homework false, tapping the work button gives true and selects it; tapping
		// it again gives false and deselects it. Tapping any other button always gives false and
		// selects that button.
		selected.setSelected(homework || selected.getId() != R.id.workbutt);
		// The other button always takes the opposite selection state.
		unselected.setSelected(!selected.isSelected());
		findViewById(R.id.group).setVisibility(homework ? View.GONE : View.VISIBLE);
		findViewById(R.id.worktask).setVisibility(homework ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean isHomework() {
		return homework;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		timeline.onActivityResult(requestCode, resultCode, data);
	}
}
