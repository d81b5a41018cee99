/*
 * Sorts PaperPraxes by praxes_result in descending order by comparing right to left.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.Comparator;

class PaperResultComparator implements Comparator {

    @Override
    public int compare(Object lObject, Object rObject) {
        return compareByResult((PaperPraxes) lObject, (PaperPraxes) rObject);
    }

    public int compareByResult(PaperPraxes left, PaperPraxes right) {
        // Swapped operands invert the natural order of praxes_result, so greater results come
        // first and equal ones give 0.
        return right.getPraxes_result().compareTo(left.getPraxes_result());
    }

    final LimitTrainPaperBankDetail outer;

    PaperResultComparator(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
