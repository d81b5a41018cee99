/*
 * Orders TrainLimitPaperMode entries by create_date in descending order.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

import java.util.Comparator;

class CreateDateComparator implements Comparator {

    @Override
    public int compare(Object lObject, Object rObject) {
        return compareByCreateDate((TrainLimitPaperMode) lObject, (TrainLimitPaperMode) rObject);
    }

    public int compareByCreateDate(TrainLimitPaperMode left, TrainLimitPaperMode right) {
        // Operands are reversed: when left's date compares before right's, the result is positive,
        // so later dates sort first.
        return right.getCreate_date().compareTo(left.getCreate_date());
    }

    final LimitTrainPaperListView outer;

    CreateDateComparator(LimitTrainPaperListView limittrainpaperlistview) {
        super();
        outer = limittrainpaperlistview;
    }
}
