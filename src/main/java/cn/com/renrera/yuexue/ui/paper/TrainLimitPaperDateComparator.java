/*
 * Comparator that orders TrainLimitPaperMode items by getCreate_date, in the reverse of that
 * value's natural order. The LimitFristViewList reference it stores is not used by the comparison.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.TrainLimitPaperMode;

import java.util.Comparator;

class TrainLimitPaperDateComparator implements Comparator {
    final LimitFristViewList outer;

    TrainLimitPaperDateComparator(final LimitFristViewList limitfristviewlist_) {
        super();
        outer = limitfristviewlist_;
    }

    @Override
    public int compare(final Object arg0, final Object arg1)

    {
        // Both arguments must be TrainLimitPaperMode; anything else fails the cast with a
        // ClassCastException.
        return compareByCreateDate((TrainLimitPaperMode) arg0,
                (TrainLimitPaperMode) arg1);

    }

    public int compareByCreateDate(final TrainLimitPaperMode arg0, final TrainLimitPaperMode arg1)

    {
        // Comparing arg1 to arg0 reverses the natural order: when arg0's date is smaller than
        // arg1's, the result is positive and arg0 sorts after arg1. A null date on arg1 throws a
        // NullPointerException.
        return arg1.getCreate_date().compareTo(arg0.getCreate_date());

    }

}
