/*
 * Picker callback that remembers one lesson and, when nodes are selected, calls the adapter's
 * sendPaper with that lesson's paper id and the selected nodes.
 */
package cn.com.renrera.yuexue.adapter;

import cn.com.renrera.yuexue.model.MoveLesson;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;

import java.util.List;

class SendCallback implements SendBookToStuFragment.SelectListener {
	private final MoveLesson lesson;
	final MoveLessonAdapter adapter;

	SendCallback(MoveLessonAdapter adapter, MoveLesson lesson) {
		this.adapter = adapter;
		this.lesson = lesson;
	}

	@Override
	public void onSelected(List<TreeNode> selectNodes) {
		adapter.sendPaper(lesson.getPaper_id(), selectNodes);
	}
}
