/*
 * Task callback that starts an exam on the student paper view: it stores the loaded question list,
 * updates the page title, builds one unwritten state per question and then updates the navigation
 * buttons.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

class StartExamCallback implements TaskCallback {

    final WorkOderStuWritePaper stuWritePaper;

    StartExamCallback(WorkOderStuWritePaper stuWritePaper) {
        this.stuWritePaper = stuWritePaper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        // The question list is read only when isSuccess() returns true; the other branch shows the
        // task message as a toast.
        if (result.isSuccess()) {
            // Write states are cleared on every success, even when the list below turns out empty.
            stuWritePaper.writeStates.clear();
            List praxeses = (List) result.getData("task.data");

            if (praxeses != null && praxeses.size() > 0) {
                stuWritePaper.setPraxesList(praxeses);
                stuWritePaper.updatePageTitle();

                // 初始化答题情况
                for (int i = 0; i < praxeses.size(); i++) {
                    // Each state is numbered from 1 as a string and starts as "false"; for
                    // example, the third question gets the number "3".
                    stuWritePaper.writeStates.add(new ProbleIsWriteModel(i + 1 + "", "false", (PaperPraxes) praxeses.get(i)));
                }
                stuWritePaper.updateNavButtons();
            }

        } else {
            stuWritePaper.showLongToast("取试卷习题错误:" + result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.start.exam";
    }

}
