/*
 * Orders work tasks newest first by create date. It compares the right task's value to the left's,
 * so a later create date sorts ahead of an earlier one.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.model.WorkTask;

import java.util.Comparator;

class WorkCreateDateComparator implements Comparator<WorkTask> {

    final WorkListLoadTask loader;

    WorkCreateDateComparator(WorkListLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public int compare(WorkTask lhs, WorkTask rhs) {
        return compareCreateDate(lhs, rhs);
    }

    public int compareCreateDate(WorkTask lhs, WorkTask rhs) {
        return rhs.getCreate_date().compareTo(lhs.getCreate_date());
    }

}
