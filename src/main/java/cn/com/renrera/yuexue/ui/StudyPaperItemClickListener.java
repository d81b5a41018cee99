/*
 * Opens the study paper behind a tapped list row.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.StudyPaper;

class StudyPaperItemClickListener implements AdapterView.OnItemClickListener {

    final StudyPaperList paperList;

    StudyPaperItemClickListener(StudyPaperList paperList) {
        this.paperList = paperList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 去掉头尾的空View
        if (position != 0 && position != parent.getCount() - 1) {
            // Row positions run one ahead of the papers because of the leading empty view, so
            // position 3 opens papers.get(2). The size check skips rows past the end of the list.
            if (paperList.papers.size() > position - 1) {
                StudyPaper studyPaper = paperList.papers.get(position - 1);
                paperList.openPaper(studyPaper);
            }
        }
    }

}
