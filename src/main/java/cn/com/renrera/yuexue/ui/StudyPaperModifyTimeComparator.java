/*
 * Orders study papers newest first. compare calls compareTo on the right-hand paper's modify time
 * with the left's, reversing the natural order, so a later time sorts ahead of an earlier one.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.model.StudyPaper;

import java.util.Comparator;

class StudyPaperModifyTimeComparator implements Comparator<StudyPaper> {

    final StudyPaperLoadTask loader;

    StudyPaperModifyTimeComparator(StudyPaperLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public int compare(StudyPaper lhs, StudyPaper rhs) {
        return compareModifyTime(lhs, rhs);
    }

    public int compareModifyTime(StudyPaper lhs, StudyPaper rhs) {
        return rhs.getModifyTime().compareTo(lhs.getModifyTime());
    }

}
