/*
 * Handles the pending-questions task result for LimitTrainPaper. On success with questions, it
 * updates the page label, loads the questions, redraws the current problem and appends one
 * write-status entry per question. On failure it shows a long toast.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

import java.util.List;

class PendingPaperTaskListener implements TaskCallback {

    final LimitTrainPaper outer;

    @Override
    @SuppressWarnings("unchecked")
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            List<PaperPraxes> praxes = (List<PaperPraxes>) result
                    .getData("task.data");
            if (!CollectionUtils.isEmpty(praxes)) {
                outer.pageText.setText((outer.currentIndex + 1) + "/"
                        + outer.praxesList.size());
                outer.loadPraxes(praxes);
                outer.updateProblemView();
                for (int i = 0; i < praxes.size(); i++) {
                    // Sequence numbers are 1-based strings and each entry starts as "false"; three
                    // questions give entries "1", "2" and "3", appended to any entries already
                    // there.
                    ProbleIsWriteModel tt = new ProbleIsWriteModel(
                            (i + 1) + "", "false", praxes.get(i));
                    outer.writeStatusList.add(tt);
                }
            }
        } else {
            outer.showLongToast("取阅卷试题错误:" + result.getMessage());
        }
        // Runs after failure too, so the buttons and empty view match whatever data is loaded.
        outer.updateNavigationButtons();
        outer.updateEmptyView();
    }

    PendingPaperTaskListener(LimitTrainPaper limittrainpaper) {
        super();
        outer = limittrainpaper;
    }

    @Override
    public String getName() {
        return "task.get.pending";
    }
}
