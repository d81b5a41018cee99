/*
 * Handles the send-paper task result for the teacher list. If the first returned message carries a
 * send id, it shows a success toast and dismisses the send fragment; a failed task shows the
 * send-error string followed by the task message.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.widget.Toast;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.LoadSucessMsg;

import java.util.List;

class SendPaperTaskCallback extends AbstractNamedTask {

    final LimitTrainPaperTeaListView outer;

    @Override
    public void handleResult(TaskResult taskresult) {
        if (taskresult.isSuccess()) {
            List<LoadSucessMsg> listsucess = (List<LoadSucessMsg>) taskresult.getData("task.data");
            // Only element 0 is checked; a success whose send id is null leaves the send fragment
            // open and shows nothing.
            if (listsucess.get(0).getSend_id() != null) {
                Toast.makeText(outer.activity, outer.context.getString(R.string.send_success), Toast.LENGTH_LONG).show();
                outer.sendFragment.dismiss();
            }
        } else {
            outer.showLongToast((new StringBuilder(String.valueOf(outer.context.getString(R.string.send_error)))).append(taskresult.getMessage()).toString());
        }
    }

    SendPaperTaskCallback(LimitTrainPaperTeaListView limittrainpapertealistview, String s) {
        super(s);
        outer = limittrainpapertealistview;
    }
}
