/*
 * Fills the detail screen's pager from the start-exam task: the filtered question list is
 * replaced, grouped by type and redrawn. When the result also carries "isedit", the same questions
 * replace the cart contents and the cart count is refreshed.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.util.Log;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.PaperPraxes;

class StartExamTaskCallback implements TaskCallback {

    final LimitTrainPaperBankDetail outer;

    @Override
    @SuppressWarnings("unchecked")
    public void handleResult(TaskResult result) { // refresh pager
        if (result.isSuccess()) {
            String s = (String) result.getData("isedit");
            // Cleared before the size check, so a successful but empty result leaves the pager
            // list empty without a redraw.
            outer.filteredPraxes.clear();
            List<PaperPraxes> paperPraxes = (List<PaperPraxes>) result
                    .getData("task.data");
            if (paperPraxes != null && paperPraxes.size() > 0) {
                outer.filteredPraxes.addAll(paperPraxes);
                outer.groupPraxesByType();
                outer.refreshPager();
                Log.d(LimitTrainPaperBankDetail.TAG, (new StringBuilder("isedit = ")).append(s).toString());
                // Any non-null isedit value counts, whatever its text; null leaves the cart alone.
                if (s != null) {
                    outer.replaceCartPraxes(paperPraxes);
                    outer.refreshCartCount();
                }
            }
        } else {
            // Failure only shows a toast; filteredPraxes keeps its old contents.
            outer.showLongToast("取试卷习题错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.start.exam";
    }

    StartExamTaskCallback(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
