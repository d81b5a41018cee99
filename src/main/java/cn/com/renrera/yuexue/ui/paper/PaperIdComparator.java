/*
 * Sorts PaperPraxes by paper_id in descending order by comparing right to left.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.Comparator;

class PaperIdComparator implements Comparator {

    @Override
    public int compare(Object lObject, Object rObject) {
        return comparePaperId((PaperPraxes) lObject, (PaperPraxes) rObject);
    }

    public int comparePaperId(PaperPraxes left, PaperPraxes right) {
        // When left's id orders before right's, the result is positive, which places left after
        // right.
        return right.getPaper_id().compareTo(left.getPaper_id());
    }

    final LimitTrainPaperBankDetail outer;

    PaperIdComparator(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
