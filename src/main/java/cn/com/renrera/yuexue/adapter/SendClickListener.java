/*
 * Row click handler that opens the adapter's send dialog for the lesson captured when the row was
 * bound.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.com.renrera.yuexue.model.MoveLesson;

class SendClickListener implements View.OnClickListener {
	private final MoveLesson lesson;
	final MoveLessonAdapter adapter;

	SendClickListener(MoveLessonAdapter adapter, MoveLesson lesson) {
		this.adapter = adapter;
		this.lesson = lesson;
	}

	@Override
	public void onClick(View v) {
		adapter.showSendDialog(lesson);
	}
}
