/*
 * Opens the report behind a tapped row through openPaper, mapping list positions onto paperList.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.com.renrera.yuexue.model.ExamPaper;

/**
 * 报告列表项点击监听器。 <ul> <li>打开所选报告</li> </ul>
 */
class ExamPaperItemClickListener implements OnItemClickListener {
	/** 包含本对象的成绩面板对象 */
	final ExamPaperList list;

	ExamPaperItemClickListener(ExamPaperList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int endIndex = parent.getCount();
		// The first and last rows are skipped, and position minus one must be a valid paperList
		// index. For example, with 4 papers and 6 rows, positions 1 to 4 open papers 0 to 3.
		if (position != 0 && position != endIndex - 1) {
			if (list.paperList.size() > position - 1) {
				ExamPaper obj = (ExamPaper) list.paperList.get(position - 1);
				list.openPaper(obj);
			}
		}
	}
}
