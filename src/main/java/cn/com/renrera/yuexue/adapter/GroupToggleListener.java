/*
 * Click handler that reads the paper from a StudyPaperAdapter holder at click time and passes it
 * to the adapter's listener through onAnalysisPaper.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {
	private final StudyPaperAdapter.StudyPaperHolder item;
	final StudyPaperAdapter adapter;

	GroupToggleListener(StudyPaperAdapter adapter, StudyPaperAdapter.StudyPaperHolder item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onAnalysisPaper(item.paper);
	}
}
